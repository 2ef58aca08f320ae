/*
 * Final KeyedValue subtype that adds nothing beyond passing its arguments to the base constructor.
 */
package app.analytics;

public final class KeyedValueImpl extends KeyedValue {
    public KeyedValueImpl(String name, Object value, FlagSet spec) {
        super(name, value, spec);
    }
}
