/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class ValueKind39 extends ValueKind {
    public static final ValueKind39 INSTANCE = new ValueKind39();
}
