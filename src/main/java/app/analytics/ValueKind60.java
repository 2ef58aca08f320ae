/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class ValueKind60 extends ValueKind {
    public static final ValueKind60 INSTANCE = new ValueKind60();
}
