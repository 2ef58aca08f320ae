package com.dorlemex.priveto.controller.server.model.response;

import JsonKey.JsonField;

import androidx.annotation.Keep;

@Keep
public class TransactionResponse {

    /**
     * The JSON key is qualifierScore, but the value is held as quality. It is primitive, so when
     * unset it reads 0.0.
     */
    @JsonField(value = "qualifierScore")
    private double quality;

    @JsonField(value = "imageUrl")
    String imageUrl;

    @JsonField(value = "requestId")
    String requestId;

    public double getQuality() {
        return quality;
    }

    public String getimageUrl() {
        return imageUrl;
    }

    public String getrequestId() {
        return requestId;
    }
}
