/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class ValueKind54 extends ValueKind {
    public static final ValueKind54 INSTANCE = new ValueKind54();
}
