/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class ValueKind49 extends ValueKind {
    public static final ValueKind49 INSTANCE = new ValueKind49();
}
