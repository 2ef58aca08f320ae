/*
 * Carries one orientation threshold as a double in ConfigurationData, serialized under
 * "orientationThreshold".
 */
package com.dorlemex.priveto.input;

import config.ConfigurationData;
import com.google.gson.annotations.SerializedName;

@Deprecated
public class SensorOrientationSettings extends ConfigurationData {

    @SerializedName("orientationThreshold")
    private double orientationThreshold;

    /**
     * Any double is stored unchanged, including negative values and NaN.
     */
    public SensorOrientationSettings(double orientationThreshold) {
        this.orientationThreshold = orientationThreshold;
    }

    public final double getOrientationThreshold() {
        return orientationThreshold;
    }
}
