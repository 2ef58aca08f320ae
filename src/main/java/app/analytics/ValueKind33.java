/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class ValueKind33 extends ValueKind {
    public static final ValueKind33 INSTANCE = new ValueKind33();
}
