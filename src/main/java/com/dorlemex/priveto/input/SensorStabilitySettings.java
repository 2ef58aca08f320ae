package com.dorlemex.priveto.input;

import config.ConfigurationData;
import json.JsonField;

@Deprecated
public class SensorStabilitySettings extends ConfigurationData{

    @JsonField("stabilityStabledMillis")
    private long stabilityStabledMillis;

    @JsonField("stabilityThreshold")
    private double stabilityThreshold;

    public SensorStabilitySettings(long stabilityStabledMillis, double stabilityThreshold) {
        this.stabilityStabledMillis = stabilityStabledMillis;
        this.stabilityThreshold = stabilityThreshold;
    }

    public final long getStabilityStabledMillis() {
        return stabilityStabledMillis;
    }

    public final double getStabilityThreshold() {
        return stabilityThreshold;
    }
}
