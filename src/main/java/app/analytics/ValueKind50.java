/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class ValueKind50 extends ValueKind {
    public static final ValueKind50 INSTANCE = new ValueKind50();
}
