/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class ValueKind8 extends ValueKind {
    public static final ValueKind8 INSTANCE = new ValueKind8();
}
