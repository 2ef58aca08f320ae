/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class CameraSource extends ValueKind {
    public static final CameraSource INSTANCE = new CameraSource();
}
