/*
 * Tracks objects for a ResultDispatcher and keeps a typed reference to it plus a callback holder
 * that starts as null.
 */
package app.transport;

import app.holder.MultiHolder;

public final class ClientRequest extends RequestTracker
{
    public MultiHolder callback;
    public final ResultDispatcher dispatcher;

    public ClientRequest(final ResultDispatcher dispatcher)
    {
        super(dispatcher);
        this.dispatcher = dispatcher;
    }
}
