/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class AudioSource extends ValueKind {
    public static final AudioSource INSTANCE = new AudioSource();
}
