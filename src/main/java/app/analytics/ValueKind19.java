/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class ValueKind19 extends ValueKind {
    public static final ValueKind19 INSTANCE = new ValueKind19();
}
