/*
 * Carries one integer luminosity threshold as ConfigurationData, serialized under
 * "luminosityThreshold".
 */
package com.dorlemex.priveto.input;

import config.ConfigurationData;
import com.google.gson.annotations.SerializedName;

@Deprecated
public class SensorLuminositySettings extends ConfigurationData {

    @SerializedName("luminosityThreshold")
    private int luminosityThreshold;

    /**
     * The threshold is stored as given, with no range check.
     */
    public SensorLuminositySettings(int luminosityThreshold) {
        this.luminosityThreshold = luminosityThreshold;
    }

    public final int getLuminosityThreshold() {
        return luminosityThreshold;
    }
}
