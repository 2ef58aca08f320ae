/*
 * Gson body listing names under the key services. The given list is stored by reference, not
 * copied.
 */
package com.dorlemex.priveto.controller.server.model.parameter;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class ServicesParam {

    @SerializedName(value = "services")
    ArrayList<String> services;

    public ServicesParam(ArrayList<String> list) {
        this.services = list;
    }
}
