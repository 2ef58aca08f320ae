/*
 * Token check response. isValid is true only when status is exactly "VALID"; the comparison is
 * case-sensitive, so "valid" counts as not valid.
 */
package com.dorlemex.priveto.controller.server.model.response;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class TokenVerification {

    @SerializedName(value = "status")
    private String status;

    @SerializedName(value = "message")
    private String message;

    public String getMessage() {
        return message;
    }

    public boolean isValid() {
        return status.equals("VALID");
    }

}
