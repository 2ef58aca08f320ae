/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class ValueKind46 extends ValueKind {
    public static final ValueKind46 INSTANCE = new ValueKind46();
}
