/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class ValueKind48 extends ValueKind {
    public static final ValueKind48 INSTANCE = new ValueKind48();
}
