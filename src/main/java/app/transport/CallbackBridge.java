/*
 * Tracks objects for a ResultDispatcher, which it also keeps in a typed field.
 */
package app.transport;

public final class CallbackBridge extends RequestTracker
{
    public final ResultDispatcher dispatcher;

    public CallbackBridge(final ResultDispatcher dispatcher)
    {
        super(dispatcher);
        this.dispatcher = dispatcher;
    }
}
