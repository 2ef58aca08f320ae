/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class ValueKind3 extends ValueKind {
    public static final ValueKind3 INSTANCE = new ValueKind3();
}
