/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class ValueKind25 extends ValueKind {
    public static final ValueKind25 INSTANCE = new ValueKind25();
}
