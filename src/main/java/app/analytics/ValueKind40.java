/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class ValueKind40 extends ValueKind {
    public static final ValueKind40 INSTANCE = new ValueKind40();
}
