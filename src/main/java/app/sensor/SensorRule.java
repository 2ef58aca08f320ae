/*
 * Holds one check's fixed configuration and the state that SensorGroup.evaluate updates between
 * readings. The configuration is the kind, label, per-axis bounds, axis count, absolute-value
 * flags, optional duration in milliseconds and failure type.
 */
package app.sensor;

import app.detection.SensorFailureType;

public final class SensorRule {

    public final int kind;
    public final String label;
    public final double[] minValues;
    public final double[] maxValues;
    public final int count;
    public final boolean[] absolute;
    public final Long duration;
    public final SensorFailureType failure;
    public boolean satisfied;
    public float[] lastValues = null;
    /**
     * -1 means no in-range period is running; otherwise this is the wall-clock millisecond when
     * the period began.
     */
    public long stableSince = -1L;

    public SensorRule(
            int kind,
            String label,
            double[] minValues,
            double[] maxValues,
            int count,
            boolean[] absolute,
            Long duration,
            SensorFailureType failure) {

        this.kind = kind;
        this.label = label;
        this.minValues = minValues;
        this.maxValues = maxValues;
        this.count = count;
        this.absolute = absolute;
        this.duration = duration;
        this.satisfied = false;
        this.failure = failure;
    }
}
