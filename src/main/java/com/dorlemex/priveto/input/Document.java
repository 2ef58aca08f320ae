/*
 * Maps each supported document side to the classifier labels that count as a match and to three
 * integer resource ids. The ids are, in order, the step label, the illustration and the
 * wrong-document message. Steps copy the first two ids when they are built, and the message id is
 * resolved through a Context only on demand.
 */
package com.dorlemex.priveto.input;

import android.content.Context;

import app.classifier.DocumentLabel;
import com.google.gson.annotations.SerializedName;

@Deprecated
public enum Document {

    /**
     * The label arrays list the main label first, followed by one or two variants. CTPS_BACK,
     * CTPS_FRONT and ANY carry a single label each.
     */
    RG_FRONT(new DocumentLabel[]{DocumentLabel.RG_FRONT, DocumentLabel.RG_FRONT_SECONDARY, DocumentLabel.RG_FRONT_TERTIARY}, 2131952530, 2131231633, 2131952531),
    RG_BACK(new DocumentLabel[]{DocumentLabel.RG_BACK, DocumentLabel.RG_BACK_SECONDARY, DocumentLabel.RG_BACK_TERTIARY}, 2131952526, 2131231630, 2131952527),
    RG_FULL(new DocumentLabel[]{DocumentLabel.RG_FULL, DocumentLabel.RG_FULL_SECONDARY, DocumentLabel.RG_FULL_TERTIARY}, 2131952532, 2131231631, 2131952533),

    CNH_FRONT(new DocumentLabel[]{DocumentLabel.CNH_FRONT, DocumentLabel.CNH_FRONT_SECONDARY}, 2131951815, 2131230897, 2131951816),
    CNH_BACK(new DocumentLabel[]{DocumentLabel.CNH_BACK, DocumentLabel.CNH_BACK_SECONDARY}, 2131951811, 2131230894, 2131951812),
    CNH_FULL(new DocumentLabel[]{DocumentLabel.CNH_FULL, DocumentLabel.CNH_FULL_SECONDARY, DocumentLabel.CNH_FULL_TERTIARY}, 2131951817, 2131230895, 2131951818),

    CRLV(new DocumentLabel[]{DocumentLabel.CRLV, DocumentLabel.CRLV_SECONDARY}, 2131951875, 2131230917, 2131951877),

    RNE_FRONT(new DocumentLabel[]{DocumentLabel.RNE_FRONT, DocumentLabel.RNE_FRONT_SECONDARY}, 2131952538, 2131231638, 2131952539),
    RNE_BACK(new DocumentLabel[]{DocumentLabel.RNE_BACK, DocumentLabel.RNE_BACK_SECONDARY}, 2131952535, 2131231636, 2131952536),

    CTPS_BACK(new DocumentLabel[]{DocumentLabel.CTPS_BACK}, 2131951879, 2131230919, 2131951880),
    CTPS_FRONT(new DocumentLabel[]{DocumentLabel.CTPS_FRONT}, 2131951883, 2131230921, 2131951884),

    PASSPORT(new DocumentLabel[]{DocumentLabel.PASSPORT, DocumentLabel.PASSPORT_SECONDARY}, 2131952408, 2131231609, 2131952412),
    ANY(new DocumentLabel[]{DocumentLabel.ANY}, 2131952087, 2131231015, 2131952394);

    @SerializedName("labels")
    private final DocumentLabel[] labels;
    @SerializedName("stepLabel")
    private final int stepLabel;
    @SerializedName("illustration")
    private final int illustration;
    @SerializedName("wrongDocumentFoundMessageId")
    private final int wrongDocumentFoundMessageId;

    /**
     * The three int arguments are used as ids and are never checked, so an id with no matching
     * resource fails only when it is looked up.
     */
    Document(DocumentLabel[] labels, int stepLabel, int illustration, int wrongDocumentFoundMessageId) {
        this.labels = labels;
        this.stepLabel = stepLabel;
        this.illustration = illustration;
        this.wrongDocumentFoundMessageId = wrongDocumentFoundMessageId;
    }

    public final int getIllustration() {
        return illustration;
    }

    /**
     * Returns the enum's own array, which all callers share. Writing into it changes the labels of
     * that constant for the whole process.
     */
    public final DocumentLabel[] getLabels() {
        return labels;
    }

    public final int getStepLabel() {
        return stepLabel;
    }

    public final String getWrongDocumentFoundMessage(Context context) {
        // Resolves the id with Context.getString each time, so the text follows the context's
        // current locale. An id that is not a string resource throws Resources.NotFoundException.
        return context.getString(wrongDocumentFoundMessageId);
    }

}
