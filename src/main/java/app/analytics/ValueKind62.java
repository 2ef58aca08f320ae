/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class ValueKind62 extends ValueKind {
    public static final ValueKind62 INSTANCE = new ValueKind62();
}
