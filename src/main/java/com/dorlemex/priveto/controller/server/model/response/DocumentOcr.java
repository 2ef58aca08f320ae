/*
 * Response wrapper around the retrieved OCR fields. Both are Serializable, and the static block
 * calls StringDecryptor.init once, when the class loads.
 */
package com.dorlemex.priveto.controller.server.model.response;

import com.google.gson.annotations.SerializedName;

import strings.StringDecryptor;

import java.io.Serializable;

public class DocumentOcr implements Serializable {

    static {
        StringDecryptor.init(-7829541713848L);
    }

    @SerializedName(value = "retrievedOcr")
    private DocumentRetrievedOcr retrievedOcr;

    public final DocumentRetrievedOcr getRetrievedOcr() {
        return retrievedOcr;
    }
}
