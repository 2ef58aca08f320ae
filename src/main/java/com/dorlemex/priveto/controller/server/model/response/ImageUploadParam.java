package com.dorlemex.priveto.controller.server.model.response;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import com.google.gson.Gson;

@Keep
public class ImageUploadParam {

    @SerializedName(value = "bucket")
    private String bucket;

    @SerializedName(value = "key")
    private String key;

    /**
     * PutUrl is kept apart from bucket and key, and nothing here joins them.
     */
    @SerializedName(value = "putUrl")
    private String putUrl;

    @SerializedName(value = "requestId")
    private String requestId;

    public ImageUploadParam() {
    }

    public String getBucket() {
        return bucket;
    }

    public String getKey() {
        return key;
    }

    public String getPutUrl() {
        return putUrl;
    }

    public String getRequestId() {
        return requestId;
    }

    /**
     * Builds a new Gson on every call. Keys follow the Java field names, which match the SerializedName
     * values here.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

}
