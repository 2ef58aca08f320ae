/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class ValueKind36 extends ValueKind {
    public static final ValueKind36 INSTANCE = new ValueKind36();
}
