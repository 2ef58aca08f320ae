/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class ValueKind27 extends ValueKind {
    public static final ValueKind27 INSTANCE = new ValueKind27();
}
