/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class ValueKind20 extends ValueKind {
    public static final ValueKind20 INSTANCE = new ValueKind20();
}
