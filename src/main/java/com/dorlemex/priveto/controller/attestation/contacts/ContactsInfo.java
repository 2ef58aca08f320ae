package com.dorlemex.priveto.controller.attestation.contacts;

import JsonKey.JsonField;

import java.io.Serializable;

public class ContactsInfo implements Serializable {

    @JsonField(value = "hasChip")
    private final Boolean hasChip;

    @JsonField(value = "contacts")
    private final Contact[] contacts;

    /**
     * The contacts array is kept by reference, not copied.
     */
    public ContactsInfo(Boolean hasChip, Contact[] contacts) {
        this.hasChip = hasChip;
        this.contacts = contacts;
    }
}
