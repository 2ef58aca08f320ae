/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class ValueKind65 extends ValueKind {
    public static final ValueKind65 INSTANCE = new ValueKind65();
}
