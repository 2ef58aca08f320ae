/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class ValueKind44 extends ValueKind {
    public static final ValueKind44 INSTANCE = new ValueKind44();
}
