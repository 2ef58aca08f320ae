package com.dorlemex.priveto.controller.server.model.parameter;

import JsonKey.JsonField;

import androidx.annotation.Keep;

@Keep
public class Person {

    @JsonField(value = "cpf")
    String cpf;

    @JsonField(value = "name")
    String name;

    /**
     * Stores cpf and name as given, with no format check.
     */
    public Person(String cpf, String name) {
        this.cpf = cpf;
        this.name = name;
    }

}
