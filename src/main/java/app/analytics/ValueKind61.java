/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class ValueKind61 extends ValueKind {
    public static final ValueKind61 INSTANCE = new ValueKind61();
}
