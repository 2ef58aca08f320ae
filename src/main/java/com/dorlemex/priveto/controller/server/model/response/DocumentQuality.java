/*
 * Response to a document quality check. It holds three boxed flags, a numeric image score, the
 * detected document type, an image URL and a signed response. The flags return null when the
 * server omits them, so unboxing them directly can throw. imageScore is a primitive without an
 * initialiser, so it reads 0.0 when its key is missing.
 */
package com.dorlemex.priveto.controller.server.model.response;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class DocumentQuality {

    @SerializedName(value = "isQualityOk")
    private Boolean isQualityOk;

    @SerializedName(value = "isDocTypeOk")
    private Boolean isDocTypeOk;

    @SerializedName(value = "isDocSideOk")
    private Boolean isDocSideOk;

    @SerializedName(value = "imageScore")
    private double imageScore;

    @SerializedName(value = "documentType")
    private String documentType;

    @SerializedName(value = "imageUrl")
    private String imageUrl;

    @SerializedName(value = "signedResponse")
    private String signedResponse;

    public double getImageScore() {
        return imageScore;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSignedResponse() {
        return signedResponse;
    }

    public String getType() {
        return documentType;
    }

    public Boolean isDocSideOk() {
        return isDocSideOk;
    }

    public Boolean isDocTypeOk() {
        return isDocTypeOk;
    }

    public Boolean isQualityOk() {
        return isQualityOk;
    }

}
