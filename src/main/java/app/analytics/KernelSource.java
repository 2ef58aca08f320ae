/*
 * Exposes one shared ValueKind subtype instance through the static INSTANCE field.
 */
package app.analytics;

public final class KernelSource extends ValueKind {
    public static final KernelSource INSTANCE = new KernelSource();
}
