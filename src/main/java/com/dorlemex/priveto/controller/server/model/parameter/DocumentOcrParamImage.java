package com.dorlemex.priveto.controller.server.model.parameter;

import JsonKey.JsonField;

import androidx.annotation.Keep;

@Keep
public class DocumentOcrParamImage {

    @JsonField(value = "front")
    private String front;

    @JsonField(value = "back")
    private String back;

    /**
     * Front and back are stored unchecked, so either may be null.
     */
    public DocumentOcrParamImage(String front, String back) {
        this.front = front;
        this.back = back;
    }
}
