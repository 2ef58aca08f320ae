/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class ValueKind72 extends ValueKind {
    public static final ValueKind72 INSTANCE = new ValueKind72();
}
