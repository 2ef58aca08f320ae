/*
 * Adapts an Emitter to a Downstream. When subscribed, it wraps the emitter in one of two holder
 * types, chosen by kind, and passes that holder to the downstream's onSubscribe.
 */
package app.codec;

import app.compat.TypedWrapper;
import emitters.EmitterHolder;
import reactive.ApiCall;
import reactive.Emitter;
import streams.Downstream;

public final class SubscriberAdapter extends ApiCall {

    public final int kind;
    public final Downstream downstream;

    public SubscriberAdapter(Downstream downstream, int kind) {
        super();
        this.kind = kind;
        this.downstream = downstream;
    }

    @Override
    public final void subscribeActual(Emitter emitter) {
        // Kind 0 uses an EmitterHolder, with the emitter assigned after construction. Any other
        // value, such as 1, falls through to a TypedWrapper built from the emitter and 8.
        switch (this.kind) {
            case 0:
                EmitterHolder maybeSubscriber = new EmitterHolder(0);

                maybeSubscriber.emitter = emitter;

                this.downstream.onSubscribe(maybeSubscriber);
                break;
            default:
                TypedWrapper singleSubscriber = new TypedWrapper(emitter, 8);
                this.downstream.onSubscribe(singleSubscriber);
                break;
        }
    }
}
