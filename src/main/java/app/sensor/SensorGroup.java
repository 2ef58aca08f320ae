/*
 * Ties one Sensor to its rules and updates each rule's satisfied flag from a reading. Range rules
 * check the current values axis by axis. Change rules compare against the reading stored on the
 * previous call and need the change to stay in range for a duration, so they carry state between
 * calls.
 */
package app.sensor;

import android.hardware.Sensor;

import app.dispatch3.CodeUtils;

public final class SensorGroup {

    public final Sensor sensor;
    public final SensorRule[] rules;

    public SensorGroup(Sensor sensor, SensorRule[] rules) {
        this.sensor = sensor;
        this.rules = rules;
    }

    public final void evaluate(Sensor sensor, float[] values) {

        for (SensorRule rule : rules) {

            double[] maxValues = rule.maxValues;
            double[] minValues = rule.minValues;
            boolean[] absolute = rule.absolute;
            int counter = rule.count;
            int kindIndex = CodeUtils.ordinal(rule.kind);
            evaluation:
            switch (SensorRuleSwitchMap.ordinals[kindIndex]) {
                case 1:
                    // Every axis must lie within its range
                    if (!(sensor.getType() == 5) || !(values[0] < 1.0F)) {
                        for (int index = 0; index < counter; ++index) {
                            float value = values[index];
                            if (absolute[index]) {
                                value = Math.abs(value);
                            }

                            double dval = value;
                            if (dval >= minValues[index] && dval <= maxValues[index]) {
                                continue;
                            }

                            rule.satisfied = false;
                            break evaluation;
                        }
                        rule.satisfied = true;
                        break;
                    }

                    rule.satisfied = true;
                    break;
                case 2:
                    // The change since the last reading must stay within range for the required time
                    if (rule.lastValues == null) {
                        // The first reading only records a copy to compare against and leaves
                        // satisfied false, as set at construction.
                        float[] arr = values.clone();
                        rule.lastValues = arr;
                        break;
                    }

                    // Axis differences are summed into one total that is checked against the first
                    // min and max; e.g. absolute differences 0.1, 0.2 and 0.1 give 0.4, which lies
                    // inside [0, 0.5].
                    float sum = 0;
                    for (int index = 0; index < counter; ++index) {
                        if (absolute[index]) {
                            sum = sum + Math.abs(values[index] - rule.lastValues[index]);
                            continue;
                        }

                        sum = sum + (values[index] - rule.lastValues[index]);
                    }

                    double result = (double) sum;
                    if (result >= minValues[0] && result <= maxValues[0]) {
                        // The timer starts at the first in-range total and is not restarted while
                        // totals stay in range; any out-of-range total resets it to -1.
                        if (rule.stableSince == -1) {
                            rule.stableSince = System.currentTimeMillis();
                        }
                    }
                    else {
                        rule.stableSince = -1L;
                    }

                    if (rule.stableSince != -1L) {
                        long basis = System.currentTimeMillis();

                        // With stableSince at T and a duration of 1000, the rule is satisfied from
                        // T + 1000 ms onward.
                        if (basis >= rule.stableSince + (long) rule.duration) {
                            rule.satisfied = true;
                        }
                        else {
                            rule.satisfied = false;
                        }
                    }
                    else {
                        rule.satisfied = false;
                    }

                    rule.lastValues = values.clone();
                    break;
                default:
                    break;
            }
        }
    }
}
