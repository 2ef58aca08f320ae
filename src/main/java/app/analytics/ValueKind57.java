/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class ValueKind57 extends ValueKind {
    public static final ValueKind57 INSTANCE = new ValueKind57();
}
