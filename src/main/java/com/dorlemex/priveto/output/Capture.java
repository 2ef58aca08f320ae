package com.dorlemex.priveto.output;

import com.google.gson.annotations.SerializedName;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Represents a single scan with the document image taken
 */
@Deprecated
public class Capture implements Serializable {

    /**
     * The image of the scan document
     */
    @SerializedName("imagePath")
    private final String imagePath;

    /**
     * The image of the scan document
     */
    @SerializedName("imageUrl")
    private final String imageUrl;

    /**
     * Label of the document used to scan
     */
    @SerializedName("label")
    private final String label;

    /**
     * Quality of the scan document
     */
    @SerializedName("quality")
    private final Double quality;

    /**
     * Signed response object
     */
    @SerializedName("signedResponse")
    private String signedResponse;

    /**
     * Confidence of the document
     */
    @SerializedName("confidence")
    private Float confidence;

    /**
     * Only the path, URL and label are set. Quality, confidence and signedResponse stay null.
     */
    public Capture(
            String imagePath,
            String imageUrl,
            String label
    ) {
        this.imagePath = imagePath;
        this.imageUrl = imageUrl;
        this.label = label;
        this.quality = null;
    }

    /**
     * Quality stays null and signedResponse stays null. Only confidence is added over the
     * three-argument form.
     */
    public Capture(
            String imagePath,
            String imageUrl,
            String label,
            Float confidence
    ) {
        this.imagePath = imagePath;
        this.imageUrl = imageUrl;
        this.label = label;
        this.quality = null;
        this.confidence = confidence;
    }

    public Capture(
            String imagePath,
            String imageUrl,
            String label,
            Double quality,
            Float confidence
    ) {
        this.imagePath = imagePath;
        this.imageUrl = imageUrl;
        this.label = label;
        this.quality = quality;
        this.confidence = confidence;
    }

    /**
     * The primitive double is boxed, so quality is never null here. Confidence stays null.
     */
    public Capture(
            String imagePath,
            String imageUrl,
            String label,
            double quality,
            String signedResponse
    ) {
        this.imagePath = imagePath;
        this.imageUrl = imageUrl;
        this.label = label;
        this.quality = quality;
        this.signedResponse = signedResponse;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    /**
     * Returns the signed response object for this scan
     *
     * @return signed response
     */
    public final String getSignedResponse() {
        return signedResponse;
    }

    @Override
    public final String toString() {
        // Gson writes the fields reflectively, and null fields are left out of the JSON by
        // default. A new Gson is built on every call.
        return new Gson().toJson(this);
    }
}
