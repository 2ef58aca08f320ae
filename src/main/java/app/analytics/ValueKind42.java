/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class ValueKind42 extends ValueKind {
    public static final ValueKind42 INSTANCE = new ValueKind42();
}
