/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class ValueKind26 extends ValueKind {
    public static final ValueKind26 INSTANCE = new ValueKind26();
}
