package com.dorlemex.priveto.controller.server.model.response;

import JsonKey.JsonField;

import androidx.annotation.Keep;

@Keep
public class TokenVerification {

    @JsonField(value = "status")
    private String status;

    @JsonField(value = "message")
    private String message;

    public String getMessage() {
        return message;
    }

    public boolean isValid() {
        // Throws NullPointerException when status is null. Matching is exact and case-sensitive.
        return status.equals("VALID");
    }

}
