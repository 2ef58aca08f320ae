/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class ValueKind17 extends ValueKind {
    public static final ValueKind17 INSTANCE = new ValueKind17();
}
