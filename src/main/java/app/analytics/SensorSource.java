/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class SensorSource extends ValueKind {
    public static final SensorSource INSTANCE = new SensorSource();
}
