/*
 * Body of an image upload response, carrying two URLs (getUrl and uploadUrl), a request id and a
 * message. The accessor for getUrl is named getGetUrl because the field itself is called getUrl.
 */
package com.dorlemex.priveto.controller.server.model.response;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class ImageUploadBody {

    @SerializedName(value = "getUrl")
    private String getUrl;

    @SerializedName(value = "message")
    private String message;

    @SerializedName(value = "requestId")
    private String requestId;

    @SerializedName(value = "uploadUrl")
    private String uploadUrl;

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
