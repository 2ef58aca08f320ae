/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class ValueKind22 extends ValueKind {
    public static final ValueKind22 INSTANCE = new ValueKind22();
}
