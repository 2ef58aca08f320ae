/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class ValueKind10 extends ValueKind {
    public static final ValueKind10 INSTANCE = new ValueKind10();
}
