/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class ValueKind51 extends ValueKind {
    public static final ValueKind51 INSTANCE = new ValueKind51();
}
