/*
 * Keeps only the given value, because mask 14 nulls the other three fields.
 */
package app.error;

public final class ValueState extends BaseState {
    public ValueState(Object obj) {
        super(obj, null, null, null, 14);
    }
}
