/*
 * Singleton ValueKind whose value() initializes SensorKeys.KEY_C.
 */
package app.analytics;

public final class ValueKind37 extends ValueKind {
    public static final ValueKind37 INSTANCE = new ValueKind37();
}
