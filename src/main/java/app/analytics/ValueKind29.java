/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class ValueKind29 extends ValueKind {
    public static final ValueKind29 INSTANCE = new ValueKind29();
}
