/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class ValueKind55 extends ValueKind {
    public static final ValueKind55 INSTANCE = new ValueKind55();
}
