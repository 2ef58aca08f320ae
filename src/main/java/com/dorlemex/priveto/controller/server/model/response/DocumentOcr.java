package com.dorlemex.priveto.controller.server.model.response;

import JsonKey.JsonField;

import strings.StringDecryptor;

import java.io.Serializable;

public class DocumentOcr implements Serializable {

    static {
        StringDecryptor.init(-7829541713848L);
    }

    @JsonField(value = "retrievedOcr")
    private DocumentRetrievedOcr retrievedOcr;

    /**
     * Returns the field as stored, which is null if it was never set.
     */
    public final DocumentRetrievedOcr getRetrievedOcr() {
        return retrievedOcr;
    }
}
