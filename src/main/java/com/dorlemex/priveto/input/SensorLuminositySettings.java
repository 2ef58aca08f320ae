package com.dorlemex.priveto.input;

import config.ConfigurationData;
import json.JsonField;

@Deprecated
public class SensorLuminositySettings extends ConfigurationData {

    @JsonField("luminosityThreshold")
    private int luminosityThreshold;

    public SensorLuminositySettings(int luminosityThreshold) {
        this.luminosityThreshold = luminosityThreshold;
    }

    public final int getLuminosityThreshold() {
        return luminosityThreshold;
    }
}
