package com.dorlemex.priveto.controller.server.model.parameter;

import JsonKey.JsonField;

public final class FileParam {

    @JsonField(value = "data")
    String data;

    /**
     * The data is stored unchanged, and no encoding is applied here.
     */
    public FileParam(String data) {
        this.data = data;
    }
}
