package com.dorlemex.priveto.controller.server.model.response;

import JsonKey.JsonField;

import androidx.annotation.Keep;

/**
 * Boxed flags: their getters can return null, so unboxing them straight to boolean can throw.
 */
@Keep
public class DocumentQuality {

    @JsonField(value = "isQualityOk")
    private Boolean isQualityOk;

    @JsonField(value = "isDocTypeOk")
    private Boolean isDocTypeOk;

    @JsonField(value = "isDocSideOk")
    private Boolean isDocSideOk;

    /**
     * Primitive: when left unset it holds 0.0, never null.
     */
    @JsonField(value = "imageScore")
    private double imageScore;

    @JsonField(value = "documentType")
    private String documentType;

    @JsonField(value = "imageUrl")
    private String imageUrl;

    @JsonField(value = "signedResponse")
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

    /**
     * Reads documentType. The getter name differs from the field name.
     */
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
