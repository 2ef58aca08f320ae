package com.dorlemex.priveto.controller.server.model.parameter;

import JsonKey.JsonField;

import androidx.annotation.Keep;

@Keep
public class AttestationParam {

    /**
     * Version, platform and settings are fixed defaults. Only previousAttestation comes from the
     * caller.
     */
    @JsonField(value = "version")
    private int version = 0;

    @JsonField(value = "platform")
    private String platform = "android";

    /**
     * Settings is a String holding "{}", not a nested object.
     */
    @JsonField(value = "settings")
    private String settings = "{}";

    @JsonField(value = "previousAttestation")
    private String previousAttestation;

    public AttestationParam(String previousAttestation) {
        this.previousAttestation = previousAttestation;
    }

    public String getPreviousAttestation() {
        return previousAttestation;
    }

}
