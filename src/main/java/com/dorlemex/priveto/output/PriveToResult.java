package com.dorlemex.priveto.output;

import com.google.gson.annotations.SerializedName;

import com.dorlemex.priveto.output.failure.SDKFailure;

import java.io.Serializable;

/**
 * Result of the Document Scan.
 * If any problem occurs during the scan process, the captures field will be null and
 * the SDKFailure object will be not null.
 * Otherwise, if the scan takes place in the correct way, the captures field will be populated
 * and the SDKFailure field will be null.
 */
@Deprecated
public class PriveToResult implements Serializable {

    /**
     * Captures object from the document scan
     */
    @SerializedName("captures")
    private final Capture[] captures;

    /**
     * Tracking ID of the scan
     */
    @SerializedName("trackingId")
    private String trackingId;

    /**
     * SDK Failure object if any error occurs during the Scan process
     */
    @SerializedName("sdkFailure")
    private SDKFailure sdkFailure;

    /**
     * Signed response object
     */
    @SerializedName("signedResponse")
    private String signedResponse;

    /**
     * Type of the Result
     */
    @SerializedName("type")
    private String type;

    /**
     * Every slot starts as null until a capture is stored. A negative amount throws
     * NegativeArraySizeException. Since sdkFailure is null, isSuccess reports true.
     */
    public PriveToResult(int capturesAmount) {
        this.captures = new Capture[capturesAmount];
        this.trackingId = null;
        this.sdkFailure = null;
    }

    /**
     * Captures is null on this path. Passing a null failure still makes isSuccess report true.
     */
    public PriveToResult(SDKFailure sdkFailure) {
        this.captures = null;
        this.sdkFailure = sdkFailure;
    }

    /**
     * Returns all image captures saved in an array
     *
     * @return array of captures
     */
    public final Capture[] getCaptures() {
        // This returns the internal array itself, so writes by the caller change this result.
        return captures;
    }

    /**
     * Returns the SDKFailure object, which is not null if any error occurs
     * during the Scan process.
     *
     * @return SDKFailure object
     */
    public final SDKFailure getSdkFailure() {
        return sdkFailure;
    }

    /**
     * Returns the Signed Response object for the scan
     *
     * @return signed response
     */
    public final String getSignedResponse() {
        return signedResponse;
    }

    /**
     * Verifies if the result is valid, which means the sdkFailure is null
     * @return true if its valid, false otherwise
     */
    public final boolean isSuccess() {
        // Success depends on sdkFailure alone, not on whether the capture slots are filled.
        return sdkFailure == null;
    }

    /**
     * Returns the result type
     *
     * @return result type
     */
    public final String getType() {
        return type;
    }

    /**
     * Sets the signed response object
     *
     * @param signedResponse signed response
     */
    public final void setSignedResponse(String signedResponse) {
        this.signedResponse = signedResponse;
    }

    /**
     * Sets the result type
     *
     * @param type result type
     */
    public final void setType(String type) {
        this.type = type;
    }
}
