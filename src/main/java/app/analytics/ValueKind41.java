/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class ValueKind41 extends ValueKind {
    public static final ValueKind41 INSTANCE = new ValueKind41();
}
