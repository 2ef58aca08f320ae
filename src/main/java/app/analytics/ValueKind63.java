/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class ValueKind63 extends ValueKind {
    public static final ValueKind63 INSTANCE = new ValueKind63();
}
