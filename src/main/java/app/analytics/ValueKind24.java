/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class ValueKind24 extends ValueKind {
    public static final ValueKind24 INSTANCE = new ValueKind24();
}
