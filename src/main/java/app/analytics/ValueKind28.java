/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class ValueKind28 extends ValueKind {
    public static final ValueKind28 INSTANCE = new ValueKind28();
}
