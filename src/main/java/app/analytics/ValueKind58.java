/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class ValueKind58 extends ValueKind {
    public static final ValueKind58 INSTANCE = new ValueKind58();
}
