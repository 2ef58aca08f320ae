/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class DisplaySource extends ValueKind {
    public static final DisplaySource INSTANCE = new DisplaySource();
}
