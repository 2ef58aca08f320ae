package com.dorlemex.priveto.controller.server.model.response;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import com.google.gson.Gson;

@Keep
public class AttestationVerification {

    @SerializedName(value = "attestation")
    private String attestation;

    @SerializedName(value = "customerHash")
    private String customerHash;

    @SerializedName(value = "requestId")
    private String requestId;

    public String getAttestation() {
        return attestation;
    }

    public String getCustomerHash() {
        return customerHash;
    }

    public String getRequestId() {
        return requestId;
    }

    /**
     * Builds a new Gson on every call. Gson names keys after the Java fields, which here match the
     * SerializedName values.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

}
