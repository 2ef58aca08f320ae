/*
 * Wraps one event update in a Runnable so it can run later, and the constructor used fixes kind,
 * which run() uses to pick the target. Kind 0 starts the event on the tracker and records it at
 * the stored time. It then records the transition from the previous event only when the
 * transitions flag is enabled. Any other kind passes the event, previous event, time and forced
 * flag to the handler.
 */
package app.storage;

import com.google.android.gms.internal.measurement.t4_2;

/**
 * Runs a recorded event update on either an event tracker (kind 0) or an event handler (kind 1).
 */
public final class DeferredTask implements Runnable {
    public final int kind;
    public final long time;
    public final Object event;
    public final Object previousEvent;
    public final LoginCallbacks owner;
    public final boolean isForced;

    public DeferredTask(EventTracker owner, TrackedEvent event, long time, boolean isForced, TrackedEvent previousEvent) {
        this.kind = 0;
        this.event = event;
        this.time = time;
        this.isForced = isForced;
        this.previousEvent = previousEvent;
        this.owner = owner;
    }

    public DeferredTask(EventHandler owner, HandledEvent event, HandledEvent previousEvent, long time, boolean isForced) {
        this.kind = 1;
        this.event = event;
        this.previousEvent = previousEvent;
        this.time = time;
        this.isForced = isForced;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // The cast holds because only the tracker constructor sets kind 0; owner is stored
                // under the wider LoginCallbacks type.
                EventTracker owner = (EventTracker) this.owner;
                owner.beginEvent((TrackedEvent) this.event);
                EventTracker.recordEvent(owner, (TrackedEvent) this.event, this.time, false, this.isForced);
                t4_2.a();
                if (((MeasurementHost) owner.host).config.isEnabled(null, Flags.TRACK_TRANSITIONS)) {
                    EventTracker.recordTransition(owner, (TrackedEvent) this.event, (TrackedEvent) this.previousEvent);
                    return;
                }
                return;
            default:
                ((EventHandler) this.owner).handle((HandledEvent) this.event, (HandledEvent) this.previousEvent, this.time, this.isForced, null);
                return;
        }
    }
}
