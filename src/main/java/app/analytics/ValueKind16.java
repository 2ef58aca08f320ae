/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class ValueKind16 extends ValueKind {
    public static final ValueKind16 INSTANCE = new ValueKind16();
}
