/*
 * Singleton ValueKind whose value() initializes SensorKeys.KEY_J.
 */
package app.analytics;

public final class ValueKind59 extends ValueKind {
    public static final ValueKind59 INSTANCE = new ValueKind59();
}
