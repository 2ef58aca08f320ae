package com.dorlemex.priveto.input;

import config.ConfigurationData;
import json.JsonField;

@Deprecated
public class SensorOrientationSettings extends ConfigurationData {

    @JsonField("orientationThreshold")
    private double orientationThreshold;

    public SensorOrientationSettings(double orientationThreshold) {
        this.orientationThreshold = orientationThreshold;
    }

    public final double getOrientationThreshold() {
        return orientationThreshold;
    }
}
