/*
 * Response envelope whose only content is a nested body object; getBody returns null when that key
 * is absent.
 */
package com.dorlemex.priveto.controller.server.model.response;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class ImageUpload {

    @SerializedName(value = "body")
    private ImageUploadBody body;

    public ImageUpload() {
    }

    public ImageUploadBody getBody() {
        return this.body;
    }

}
