/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class ValueKind35 extends ValueKind {
    public static final ValueKind35 INSTANCE = new ValueKind35();
}
