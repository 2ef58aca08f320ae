/*
 * Gson body carrying cpf and name. Both fields are package-visible and are set in the constructor.
 */
package com.dorlemex.priveto.controller.server.model.parameter;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class Person {

    @SerializedName(value = "cpf")
    String cpf;

    @SerializedName(value = "name")
    String name;

    public Person(String cpf, String name) {
        this.cpf = cpf;
        this.name = name;
    }

}
