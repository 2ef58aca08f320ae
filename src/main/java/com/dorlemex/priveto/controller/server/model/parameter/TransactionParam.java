/*
 * Transaction request with exactly one file, built from the data string, and a template listing
 * the given services. It is serialised under the keys files and template.
 */
package com.dorlemex.priveto.controller.server.model.parameter;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TransactionParam {

    @SerializedName(value = "files")
    FileParam[] files;

    @SerializedName(value = "template")
    ServicesParam template;

    public TransactionParam(String data, ArrayList<String> list) {
        this.files = new FileParam[]{new FileParam(data)};
        this.template = new ServicesParam(list);
    }
}
