/*
 * Gson payload pairing a boxed hasChip flag with an array of contacts. Both are fixed at
 * construction, and by default Gson leaves out a null hasChip.
 */
package com.dorlemex.priveto.controller.attestation.contacts;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ContactsInfo implements Serializable {

    @SerializedName(value = "hasChip")
    private final Boolean hasChip;

    @SerializedName(value = "contacts")
    private final Contact[] contacts;

    public ContactsInfo(Boolean hasChip, Contact[] contacts) {
        this.hasChip = hasChip;
        this.contacts = contacts;
    }
}
