package com.dorlemex.priveto.controller.server.model.parameter;

import JsonKey.JsonField;

import androidx.annotation.Keep;

@Keep
public class DocumentOcrParam {

    @JsonField(value = "type")
    private String type;

    @JsonField(value = "images")
    private DocumentOcrParamImage images;

    /**
     * Both values are stored as given, and a null images object stays null.
     */
    public DocumentOcrParam(String type, DocumentOcrParamImage images) {
        this.type = type;
        this.images = images;
    }
}
