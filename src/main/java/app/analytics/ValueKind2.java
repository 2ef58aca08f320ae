/*
 * Singleton ValueKind whose value() SensorKeys calls in its second static block.
 */
package app.analytics;

public final class ValueKind2 extends ValueKind {
    public static final ValueKind2 INSTANCE = new ValueKind2();
}
