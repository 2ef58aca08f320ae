/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class ValueKind15 extends ValueKind {
    public static final ValueKind15 INSTANCE = new ValueKind15();
}
