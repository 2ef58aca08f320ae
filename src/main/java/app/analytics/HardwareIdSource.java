/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class HardwareIdSource extends ValueKind {
    public static final HardwareIdSource INSTANCE = new HardwareIdSource();
}
