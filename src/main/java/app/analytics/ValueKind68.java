/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class ValueKind68 extends ValueKind {
    public static final ValueKind68 INSTANCE = new ValueKind68();
}
