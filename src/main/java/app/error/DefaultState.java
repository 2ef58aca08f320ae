/*
 * Built with mask 15 like BlankState, so all four fields are null.
 */
package app.error;

public final class DefaultState extends BaseState {
    public DefaultState() {
        super(null, null, null, null, 15);
    }
}
