/*
 * Singleton ValueKind whose value() initializes SensorKeys.KEY_E.
 */
package app.analytics;

public final class ValueKind14 extends ValueKind {
    public static final ValueKind14 INSTANCE = new ValueKind14();
}
