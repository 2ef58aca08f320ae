/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class ValueKind7 extends ValueKind {
    public static final ValueKind7 INSTANCE = new ValueKind7();
}
