/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class ValueKind18 extends ValueKind {
    public static final ValueKind18 INSTANCE = new ValueKind18();
}
