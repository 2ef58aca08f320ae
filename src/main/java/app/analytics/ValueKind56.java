/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class ValueKind56 extends ValueKind {
    public static final ValueKind56 INSTANCE = new ValueKind56();
}
