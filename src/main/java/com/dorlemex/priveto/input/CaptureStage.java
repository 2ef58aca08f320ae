package com.dorlemex.priveto.input;

import java.io.Serializable;

import json.JsonField;

@Deprecated
public class CaptureStage implements Serializable {

    @JsonField("captureMode")
    private final CameraIdleHandler captureMode;
    @JsonField("durationMillis")
    private final Long durationMillis;
    @JsonField("wantSensorCheck")
    private final boolean wantSensorCheck;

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

}
