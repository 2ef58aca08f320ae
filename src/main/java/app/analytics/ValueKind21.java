/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class ValueKind21 extends ValueKind {
    public static final ValueKind21 INSTANCE = new ValueKind21();
}
