/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class ValueKind69 extends ValueKind {
    public static final ValueKind69 INSTANCE = new ValueKind69();
}
