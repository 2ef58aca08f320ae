/*
 * Transaction result holding a score, an image URL and a request id. The score arrives under
 * qualifierScore but is stored and read as quality. As a primitive, it reads 0.0 when the key is
 * missing.
 */
package com.dorlemex.priveto.controller.server.model.response;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class TransactionResponse {

    @SerializedName(value = "qualifierScore")
    private double quality;

    @SerializedName(value = "imageUrl")
    String imageUrl;

    @SerializedName(value = "requestId")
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
