/*
 * Holds one capture stage as an immutable value: a capture mode, an optional duration and a
 * sensor-check flag, with Gson keys matching the field names.
 */
package com.dorlemex.priveto.input;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class CaptureStage implements Serializable {

    @SerializedName("captureMode")
    private final CameraIdleHandler captureMode;
    @SerializedName("durationMillis")
    private final Long durationMillis;
    @SerializedName("wantSensorCheck")
    private final boolean wantSensorCheck;

    /**
     * wantSensorCheck is taken as a Boolean but stored as a primitive, so passing null throws
     * NullPointerException on unboxing.
     */
    public CaptureStage(final CameraIdleHandler captureMode, final Long durationMillis, final Boolean wantSensorCheck) {
        this.captureMode = captureMode;
        this.durationMillis = durationMillis;
        this.wantSensorCheck = wantSensorCheck;
    }

    public final CameraIdleHandler getCaptureMode() {
        return this.captureMode;
    }

    public final Long getDurationMillis() {
        return this.durationMillis;
    }

    public final boolean getWantSensorCheck() {
        return this.wantSensorCheck;
    }

    /** How long the stage lasts, null for no limit. */
    public final Long timeout() {
        // Returns the same field as getDurationMillis, so the two getters can never disagree.
        return this.durationMillis;
    }
}
