/*
 * Passes mask 15, which leaves value, owner, handler and listener null.
 */
package app.error;

public final class NullState extends BaseState {
    public NullState() {
        super(null, null, null, null, 15);
    }
}
