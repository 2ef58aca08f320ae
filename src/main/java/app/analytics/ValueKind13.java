/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class ValueKind13 extends ValueKind {
    public static final ValueKind13 INSTANCE = new ValueKind13();
}
