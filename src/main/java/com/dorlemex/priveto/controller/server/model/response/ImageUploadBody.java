package com.dorlemex.priveto.controller.server.model.response;

import JsonKey.JsonField;

import androidx.annotation.Keep;

@Keep
public class ImageUploadBody {

    @JsonField(value = "getUrl")
    private String getUrl;

    @JsonField(value = "message")
    private String message;

    @JsonField(value = "requestId")
    private String requestId;

    /**
     * UploadUrl and getUrl are separate keys, and neither is derived from the other.
     */
    @JsonField(value = "uploadUrl")
    private String uploadUrl;

    /**
     * Reads the getUrl field. The doubled "get" comes from the key name.
     */
    public String getGetUrl() {
        return getUrl;
    }

    public String getMessage() {
        return message;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

}
