/*
 * Holds the texts for a preview screen plus a show flag. Each text getter falls back to a resource
 * string from the given PreviewActivity when its text is null.
 */
package com.dorlemex.priveto.input;

import com.dorlemex.priveto.PreviewActivity;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class PreviewSettings implements Serializable {

    public PreviewSettings(boolean show, String title, String subtitle, String confirmLabel, String retryLabel) {
        this.show = show;
        this.title = title;
        this.subtitle = subtitle;
        this.confirmLabel = confirmLabel;
        this.retryLabel = retryLabel;
    }

    /**
     * Leaves every text null, so all four getters return the resource defaults.
     */
    public PreviewSettings(boolean show) {
        this.show = show;
        this.title = null;
        this.subtitle = null;
        this.confirmLabel = null;
        this.retryLabel = null;
    }

    @SerializedName("show")
    boolean show;

    /**
     * The JSON keys end in "Message" while the field names do not, so serialized data must use the
     * annotated names.
     */
    @SerializedName("titleMessage")
    String title;

    @SerializedName("subtitleMessage")
    String subtitle;

    @SerializedName("confirmLabelMessage")
    String confirmLabel;

    @SerializedName("retryLabelMessage")
    String retryLabel;

    public final boolean getShow() {
        return this.show;
    }

    public final String getTitle(PreviewActivity previewActivity) {
        // Only null triggers the fallback. An empty string is returned as it is, which shows a
        // blank title.
        return title == null
                ? previewActivity.getString(2131952459)
                : title;
    }

    public final String getSubtitle(PreviewActivity previewActivity) {
        return subtitle == null
                ? previewActivity.getString(2131952458)
                : subtitle;
    }

    public final String getConfirmLabel(PreviewActivity previewActivity) {
        return confirmLabel == null
                ? previewActivity.getString(2131952457)
                : confirmLabel;
    }

    public final String getRetryLabel(PreviewActivity previewActivity) {
        return retryLabel == null
                ? previewActivity.getString(2131952460)
                : retryLabel;
    }

}
