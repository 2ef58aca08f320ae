/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class ValueKind30 extends ValueKind {
    public static final ValueKind30 INSTANCE = new ValueKind30();
}
