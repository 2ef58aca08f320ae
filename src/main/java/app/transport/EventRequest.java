/*
 * Tracks objects on behalf of a ResultDispatcher, which it also keeps in a typed field.
 */
package app.transport;

public final class EventRequest extends RequestTracker
{
    public final ResultDispatcher dispatcher;

    public EventRequest(final ResultDispatcher dispatcher)
    {
        super(dispatcher);
        this.dispatcher = dispatcher;
    }
}
