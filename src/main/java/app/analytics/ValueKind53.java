/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class ValueKind53 extends ValueKind {
    public static final ValueKind53 INSTANCE = new ValueKind53();
}
