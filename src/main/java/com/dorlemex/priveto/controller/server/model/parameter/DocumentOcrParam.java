/*
 * OCR request body naming a document type and the pair of images to read, serialised under the
 * keys type and images.
 */
package com.dorlemex.priveto.controller.server.model.parameter;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class DocumentOcrParam {

    @SerializedName(value = "type")
    private String type;

    @SerializedName(value = "images")
    private DocumentOcrParamImage images;

    public DocumentOcrParam(String type, DocumentOcrParamImage images) {
        this.type = type;
        this.images = images;
    }
}
