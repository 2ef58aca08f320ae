/*
 * Carries two stability values in ConfigurationData: a threshold as a double and a duration as a
 * long, serialized under their annotated keys.
 */
package com.dorlemex.priveto.input;

import config.ConfigurationData;
import com.google.gson.annotations.SerializedName;

@Deprecated
public class SensorStabilitySettings extends ConfigurationData{

    @SerializedName("stabilityStabledMillis")
    private long stabilityStabledMillis;

    @SerializedName("stabilityThreshold")
    private double stabilityThreshold;

    /**
     * Both values are stored as given. A zero or negative duration and any double threshold are
     * accepted without checks.
     */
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
