package com.dorlemex.priveto.controller.attestation.contacts;

import JsonKey.JsonField;

import java.io.Serializable;

public class Contact implements Serializable {

    @JsonField(value = "name")
    private String name;

    @JsonField(value = "phoneNumbers")
    private final String[] phoneNumbers;

    /**
     * Both values are kept as given. The array is not copied and either may be null.
     */
    public Contact(String name, String[] phoneNumbers) {
        this.name = name;
        this.phoneNumbers = phoneNumbers;
    }
}
