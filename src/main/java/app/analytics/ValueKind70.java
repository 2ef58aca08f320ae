/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class ValueKind70 extends ValueKind {
    public static final ValueKind70 INSTANCE = new ValueKind70();
}
