/*
 * Pairs a sensor type number with the rules SensorMonitor attaches to that type's default sensor.
 */
package app.sensor;

public final class SensorSpec {
    public final int sensorType;
    public final SensorRule[] rules;

    public SensorSpec(int sensorType, SensorRule[] rules) {
        this.sensorType = sensorType;
        this.rules = rules;
    }
}
