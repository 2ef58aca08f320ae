/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class ValueKind34 extends ValueKind {
    public static final ValueKind34 INSTANCE = new ValueKind34();
}
