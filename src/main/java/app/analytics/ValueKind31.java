/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class ValueKind31 extends ValueKind {
    public static final ValueKind31 INSTANCE = new ValueKind31();
}
