/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class CpuSource extends ValueKind {
    public static final CpuSource INSTANCE = new CpuSource();
}
