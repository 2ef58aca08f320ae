package com.dorlemex.priveto.input;

import java.io.Serializable;

import strings.StringDecryptor;

public final class CaptureOptions implements Serializable {

    public final Boolean enabled;
    public final Integer timeoutMillis = 10000;

    public final DocumentInput[] features = new DocumentInput[]{
            DocumentInput.FRONT,
            DocumentInput.BACK,
            DocumentInput.FULL_RG,
            DocumentInput.FULL_CNH,
            DocumentInput.FULL_CRLV
    };

    public final String url = StringDecryptor.decrypt(-3895351670712L);

    public CaptureOptions(boolean enabled) {
        this.enabled = enabled;
    }

    /** Whether documents are uploaded from files instead of photographed. */
    public boolean isEnable() {
        return enabled;
    }

    /** The picker the upload opens. */
    public final String intentAction = "android.intent.action.GET_CONTENT";

    /** The file types the picker offers. */
    public final FileFormat[] fileFormats = FileFormat.values();

    /** Whether the capture keeps running while the screen is paused. */
    public boolean isPersistent() {
        return false;
    }

    public enum FileFormat {
        PDF("application/pdf"), JPEG("image/jpeg"), PNG("image/png");

        public final String mimeType;

        FileFormat(String mimeType) {
            this.mimeType = mimeType;
        }
    }
}
