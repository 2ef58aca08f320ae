/*
 * Gson-serialisable contact made of a name and its phone numbers. The array is stored as given, so
 * any later change to it shows up in the serialised output.
 */
package com.dorlemex.priveto.controller.attestation.contacts;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Contact implements Serializable {

    @SerializedName(value = "name")
    private String name;

    @SerializedName(value = "phoneNumbers")
    private final String[] phoneNumbers;

    public Contact(String name, String[] phoneNumbers) {
        this.name = name;
        this.phoneNumbers = phoneNumbers;
    }
}
