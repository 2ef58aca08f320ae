/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class ValueKind6 extends ValueKind {
    public static final ValueKind6 INSTANCE = new ValueKind6();
}
