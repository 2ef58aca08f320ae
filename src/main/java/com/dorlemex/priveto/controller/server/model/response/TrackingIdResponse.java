package com.dorlemex.priveto.controller.server.model.response;

import JsonKey.JsonField;

import androidx.annotation.Keep;

@Keep
public class TrackingIdResponse {

    @JsonField(value = "trackingId")
    private String trackingId;

    /**
     * Returns the field as stored, which is null if it was never set.
     */
    public String getTrackingId() {
        return trackingId;
    }

}
