/*
 * Cancels the wrapped HTTP call and sets a volatile flag first, so any thread reading disposed
 * sees the cancellation.
 */
package app.codec;

import disposables.Cancellable;
import network.HttpCall;

public final class Disposable implements Cancellable {

    public volatile boolean disposed;
    public final HttpCall upstream;

    public Disposable(HttpCall callWrapper) {
        this.upstream = callWrapper;
    }

    @Override
    public final void dispose() {
        this.disposed = true;
        this.upstream.cancel();
    }
}
