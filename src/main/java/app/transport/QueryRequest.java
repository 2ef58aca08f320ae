/*
 * Tracks objects for its ResultDispatcher and also keeps that dispatcher in a typed field.
 */
package app.transport;

public final class QueryRequest extends RequestTracker
{
    public final ResultDispatcher dispatcher;

    public QueryRequest(final ResultDispatcher dispatcher)
    {
        super(dispatcher);
        this.dispatcher = dispatcher;
    }
}
