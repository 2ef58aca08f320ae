/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class ValueKind43 extends ValueKind {
    public static final ValueKind43 INSTANCE = new ValueKind43();
}
