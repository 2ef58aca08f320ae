/*
 * Request body naming the content type of an image to upload.
 */
package com.dorlemex.priveto.controller.server.model.parameter;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class UploadImageParam {

    @SerializedName(value = "contentType")
    private String contentType;

    public UploadImageParam(String contentType) {
        this.contentType = contentType;
    }

}
