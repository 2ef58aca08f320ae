/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class ValueKind67 extends ValueKind {
    public static final ValueKind67 INSTANCE = new ValueKind67();
}
