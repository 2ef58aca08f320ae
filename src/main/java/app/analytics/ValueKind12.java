/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class ValueKind12 extends ValueKind {
    public static final ValueKind12 INSTANCE = new ValueKind12();
}
