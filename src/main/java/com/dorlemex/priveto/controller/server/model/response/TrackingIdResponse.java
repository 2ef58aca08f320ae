/*
 * Response carrying only a tracking id, read from the trackingId key.
 */
package com.dorlemex.priveto.controller.server.model.response;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class TrackingIdResponse {

    @SerializedName(value = "trackingId")
    private String trackingId;

    public String getTrackingId() {
        return trackingId;
    }

}
