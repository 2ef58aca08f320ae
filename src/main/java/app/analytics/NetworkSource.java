/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class NetworkSource extends ValueKind {
    public static final NetworkSource INSTANCE = new NetworkSource();
}
