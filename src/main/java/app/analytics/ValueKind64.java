/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class ValueKind64 extends ValueKind {
    public static final ValueKind64 INSTANCE = new ValueKind64();
}
