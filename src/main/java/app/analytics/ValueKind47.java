/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class ValueKind47 extends ValueKind {
    public static final ValueKind47 INSTANCE = new ValueKind47();
}
