/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class ValueKind9 extends ValueKind {
    public static final ValueKind9 INSTANCE = new ValueKind9();
}
