package com.dorlemex.priveto.output.failure;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Code stays 0 and message stays null unless a constructor sets them.
 */
@Deprecated
public abstract class SDKFailure implements Serializable {

    /**
     * Message of the Failure
     */
    @SerializedName("message")
    private String message;

    /**
     * Failure code
     */
    @Deprecated
    @SerializedName("code")
    private int code;

    public SDKFailure() {
    }

    public SDKFailure(String message) {
        this.message = message;
    }

    public SDKFailure(String message, int code) {
        this.message = message;
        this.code = code;
    }

    /**
     * Message of the Failure, which is more specific about the failure
     *
     * @return the message of the failure
     */
    public final String getMessage() {
        return message;
    }
}
