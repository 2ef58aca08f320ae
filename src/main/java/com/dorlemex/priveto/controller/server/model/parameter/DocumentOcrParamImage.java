/*
 * Gson body holding the front and back image strings of a document. With default Gson settings, a
 * null side is left out.
 */
package com.dorlemex.priveto.controller.server.model.parameter;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class DocumentOcrParamImage {

    @SerializedName(value = "front")
    private String front;

    @SerializedName(value = "back")
    private String back;

    public DocumentOcrParamImage(String front, String back) {
        this.front = front;
        this.back = back;
    }
}
