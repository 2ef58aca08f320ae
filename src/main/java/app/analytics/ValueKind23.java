/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class ValueKind23 extends ValueKind {
    public static final ValueKind23 INSTANCE = new ValueKind23();
}
