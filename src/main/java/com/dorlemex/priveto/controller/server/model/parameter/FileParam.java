/*
 * Gson wrapper that sends one string under the key data.
 */
package com.dorlemex.priveto.controller.server.model.parameter;

import com.google.gson.annotations.SerializedName;

public final class FileParam {

    @SerializedName(value = "data")
    String data;

    public FileParam(String data) {
        this.data = data;
    }
}
