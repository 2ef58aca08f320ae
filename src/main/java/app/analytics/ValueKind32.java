/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class ValueKind32 extends ValueKind {
    public static final ValueKind32 INSTANCE = new ValueKind32();
}
