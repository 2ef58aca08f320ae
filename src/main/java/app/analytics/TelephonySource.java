/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class TelephonySource extends ValueKind {
    public static final TelephonySource INSTANCE = new TelephonySource();
}
