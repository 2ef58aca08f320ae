/*
 * Singleton ValueKind whose value() becomes DeviceServices.sensorLabel.
 */
package app.analytics;

public final class ValueKind71 extends ValueKind {
    public static final ValueKind71 INSTANCE = new ValueKind71();
}
