/*
 * Request body for a document quality check that points at an uploaded object by bucket and key,
 * and carries a tracking id and a previous signed response. Those four values are fixed at
 * construction. Only expectedDocument and peopleId can change afterwards, through their setters,
 * so one instance can be adjusted before it is serialised again.
 */
package com.dorlemex.priveto.controller.server.model.parameter;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class DocumentQualityParam {

    @SerializedName(value = "bucket")
    private final String bucket;

    @SerializedName(value = "key")
    private final String key;

    @SerializedName(value = "expectedDocument")
    private String expectedDocument;

    @SerializedName(value = "peopleId")
    private String peopleId;

    @SerializedName(value = "trackingId")
    private final String trackingId;

    @SerializedName(value = "previousSignedResponse")
    private final String previousSignedResponse;

    public DocumentQualityParam(String bucket, String key, String expectedDocument, String peopleId, String trackingId, String previousSignedResponse) {
        this.bucket = bucket;
        this.key = key;
        this.expectedDocument = expectedDocument;
        this.peopleId = peopleId;
        this.trackingId = trackingId;
        this.previousSignedResponse = previousSignedResponse;
    }

    public String getBucket() {
        return bucket;
    }

    public String getExpectedDocument() {
        return expectedDocument;
    }

    public String getKey() {
        return key;
    }

    public String getPeopleId() {
        return peopleId;
    }

    public String getPreviousSignedResponse() {
        return previousSignedResponse;
    }

    public String getTrackingId() {
        return trackingId;
    }

    /**
     * A change here affects only serialisations made after this call; earlier output keeps the old
     * value.
     */
    public void setExpectedDocument(String expectedDocument) {
        this.expectedDocument = expectedDocument;
    }

    public void setPeopleId(String peopleId) {
        this.peopleId = peopleId;
    }
}
