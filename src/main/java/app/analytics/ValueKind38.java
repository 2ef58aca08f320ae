/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class ValueKind38 extends ValueKind {
    public static final ValueKind38 INSTANCE = new ValueKind38();
}
