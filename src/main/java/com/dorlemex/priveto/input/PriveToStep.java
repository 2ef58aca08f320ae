/*
 * Describes one capture step for a Document. It keeps optional caller texts and copies the
 * document's step label and illustration ids when it is constructed. getLocalizedLabel prefers the
 * caller's label and otherwise resolves the copied id through a Context.
 */
package com.dorlemex.priveto.input;

import android.content.Context;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

@Deprecated
public class PriveToStep implements Serializable {

    @SerializedName("document")
    private final Document document;

    /**
     * These texts have no SerializedName, so Gson uses the field names as JSON keys.
     */
    public final String label;
    public final String title;
    public final String subtitle;
    public final String confirmLabel;

    @SerializedName("stepLabel")
    private final int stepLabel;

    @SerializedName("illustration")
    private final int illustration;

    @SerializedName("showStepLabel")
    private boolean showStepLabel = true;

    /**
     * Sets all four texts to null, so getLocalizedLabel always falls back to the document's
     * resource. A null document throws NullPointerException at getStepLabel.
     */
    public PriveToStep(Document document) {
        this.label = null;
        this.title = null;
        this.subtitle = null;
        this.confirmLabel = null;
        this.document = document;
        // The ids are copied once at construction, so later reads use these copies and do not call
        // the Document again.
        this.stepLabel = document.getStepLabel();
        this.illustration = document.getIllustration();
    }

    public PriveToStep(@NotNull Document document, String label, String title, String subtitle, String confirmLabel) {
        this.document = document;
        this.label = label;
        this.title = title;
        this.subtitle = subtitle;
        this.confirmLabel = confirmLabel;
        this.stepLabel = document.getStepLabel();
        this.illustration = document.getIllustration();
    }

    public final Document getDocument() {
        return document;
    }

    public final String getLocalizedLabel(Context context) {
        // A non-null label wins even when it is empty. Otherwise the copied id is resolved with
        // context.getString.
        return this.label != null ? this.label : context.getString(this.stepLabel);
    }

    /** The illustration as text (a URL or drawable name): the second text the builders pass. */
    public final String getStringIllustration() {
        return title;
    }

    public final int getIllustration() {
        return illustration;
    }

    public final boolean getShowStepLabel() {
        // Starts true and no constructor or setter changes it.
        return showStepLabel;
    }
}
