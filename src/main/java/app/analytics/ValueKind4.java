/*
 * Singleton ValueKind whose value() SensorKeys calls in its first static block.
 */
package app.analytics;

public final class ValueKind4 extends ValueKind {
    public static final ValueKind4 INSTANCE = new ValueKind4();
}
