/*
 * Pairs a name and a FlagSet with a value passed through Config.normalize; when normalization
 * yields null, Config.EMPTY is stored instead.
 */
package app.analytics;

import app.config.Config;

public class KeyedValue {
    public final String name;
    public final Object value;
    public final FlagSet spec;

    public KeyedValue(String name, Object value, FlagSet spec) {
        this.name = name;
        this.spec = spec;
        Object normalized = Config.normalize(value, null);
        this.value = normalized == null ? Config.EMPTY : normalized;
    }
}
