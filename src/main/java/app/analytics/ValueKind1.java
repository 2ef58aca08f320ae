/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class ValueKind1 extends ValueKind {
    public static final ValueKind1 INSTANCE = new ValueKind1();
}
