package com.dorlemex.priveto.controller.server.model.parameter;

import JsonKey.JsonField;

import java.util.ArrayList;

public class TransactionParam {

    @JsonField(value = "files")
    FileParam[] files;

    @JsonField(value = "template")
    ServicesParam template;

    /**
     * Always sends exactly one file. The list is kept by reference, so later changes to it show up
     * here.
     */
    public TransactionParam(String data, ArrayList<String> list) {
        this.files = new FileParam[]{new FileParam(data)};
        this.template = new ServicesParam(list);
    }
}
