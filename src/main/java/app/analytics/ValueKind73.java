/*
 * Singleton ValueKind whose value() DeviceServices passes into the extras wrapped by holder3.
 */
package app.analytics;

public final class ValueKind73 extends ValueKind {
    public static final ValueKind73 INSTANCE = new ValueKind73();
}
