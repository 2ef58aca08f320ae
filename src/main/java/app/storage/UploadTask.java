/*
 * Runs one event update later on its tracker. It starts the event, then flushes pending work as of
 * startTime unless the skip-flush flag is enabled. It records the event at endTime and records the
 * transition from the previous event when the transitions flag is enabled.
 */
package app.storage;

import com.google.android.gms.internal.measurement.m3_2;
import com.google.android.gms.internal.measurement.t4_2;

/**
 * Records an event on an event tracker, flushing first unless the skip flag is enabled.
 */
public final class UploadTask implements Runnable {
    public final TrackedEvent event;
    public final long startTime;
    public final long endTime;
    public final boolean isForced;
    public final TrackedEvent previousEvent;
    public final EventTracker owner;

    public UploadTask(EventTracker owner, TrackedEvent event, long startTime, long endTime, boolean isForced, TrackedEvent previousEvent) {
        this.event = event;
        this.startTime = startTime;
        this.endTime = endTime;
        this.isForced = isForced;
        this.previousEvent = previousEvent;
        this.owner = owner;
    }

    @Override
    public final void run() {
        EventTracker tracker = this.owner;
        tracker.beginEvent(this.event);
        m3_2.a();
        MeasurementHost host = (MeasurementHost) tracker.host;
        if (!host.config.isEnabled(null, Flags.SKIP_FLUSH)) {
            tracker.flushPending(false, this.startTime);
        }
        // Passes true where DeferredTask's tracker path passes false for this argument, so the two
        // tasks differ here as well as in the optional flush.
        EventTracker.recordEvent(tracker, this.event, this.endTime, true, this.isForced);
        t4_2.a();
        if (host.config.isEnabled(null, Flags.TRACK_TRANSITIONS)) {
            EventTracker.recordTransition(tracker, this.event, this.previousEvent);
        }
    }
}
