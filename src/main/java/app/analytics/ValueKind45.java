/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class ValueKind45 extends ValueKind {
    public static final ValueKind45 INSTANCE = new ValueKind45();
}
