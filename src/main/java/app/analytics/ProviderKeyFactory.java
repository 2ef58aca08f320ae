/*
 * Singleton ValueKind whose value() initializes SensorKeys.KEY_A.
 */
package app.analytics;

public final class ProviderKeyFactory extends ValueKind {
    public static final ProviderKeyFactory INSTANCE = new ProviderKeyFactory();
}
