/*
 * State with every field null, because mask 15 sets all four bits.
 */
package app.error;

public final class BlankState extends BaseState {
    public BlankState() {
        super(null, null, null, null, 15);
    }
}
