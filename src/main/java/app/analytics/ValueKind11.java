/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class ValueKind11 extends ValueKind {
    public static final ValueKind11 INSTANCE = new ValueKind11();
}
