/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class ValueKind5 extends ValueKind {
    public static final ValueKind5 INSTANCE = new ValueKind5();
}
