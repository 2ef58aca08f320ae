/*
 * Attestation request body with fixed version 0, platform "android" and settings "{}", plus the
 * previous attestation that the caller passes in.
 */
package com.dorlemex.priveto.controller.server.model.parameter;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class AttestationParam {

    @SerializedName(value = "version")
    private int version = 0;

    @SerializedName(value = "platform")
    private String platform = "android";

    /**
     * Sent as the two-character string "{}", not as a nested JSON object.
     */
    @SerializedName(value = "settings")
    private String settings = "{}";

    @SerializedName(value = "previousAttestation")
    private String previousAttestation;

    public AttestationParam(String previousAttestation) {
        this.previousAttestation = previousAttestation;
    }

    public String getPreviousAttestation() {
        return previousAttestation;
    }

}
