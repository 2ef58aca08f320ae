/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class ValueKind52 extends ValueKind {
    public static final ValueKind52 INSTANCE = new ValueKind52();
}
