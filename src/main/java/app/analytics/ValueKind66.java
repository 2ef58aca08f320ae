/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class ValueKind66 extends ValueKind {
    public static final ValueKind66 INSTANCE = new ValueKind66();
}
