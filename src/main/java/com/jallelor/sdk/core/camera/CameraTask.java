package com.jallelor.sdk.core.camera;

/* imports of the library half below (classes that exist nowhere or that only the library half uses)
import app.callbacks.AlarmStateClickListener;
import app.control.DelayedClickRunnable;
import app.dispatch3.CameraSession;
import app.dispatch3.CaptureRequestController;
import app.executors.ErrorMessageParser;
import app.futures.FutureUtils;
import app.media.IrregularityHistoryViewHolder;
import app.media.PlayerEvents;
import app.player.MediaItemState;
import app.player.PlayerMessage;
import app.player.PlayerState;
import app.task.DispatchRunnable;
import app.video.FrameReleaseCallback;
*/

/**
 * One Runnable for five actions chosen by kind; target is cast to the type that kind expects, and
 * value is the boolean argument. A kind that does not match the target type throws
 * ClassCastException when run.
 */
public final class CameraTask implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean value;

    public CameraTask(int kind, Object target, boolean value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        /* library half (CameraX's exposure lock and capture request switch, the media player's play-when-ready event and the camera control's activation: R8 merged their lambdas here; the libraries do this work themselves and no caller in the build makes this task): kept out of compilation
        switch (this.kind) {
            case 0:
                Camera1Controller.lockExposure((Camera1Controller) this.target, this.value);
                return;
            case 1:
                CameraStateController.setEnabled((CameraStateController) this.target, this.value);
                return;
            case 2:
                PlayerEvents playerEvents = (PlayerEvents) this.target;
                boolean playWhenReady = this.value;
                MediaItemState mediaItemState = playerEvents.itemState;
                // Only a real change updates the state and sends event 23, so posting the same
                // value again notifies nobody.
                if (mediaItemState.state.playWhenReady != playWhenReady) {
                    PlayerState playerState = mediaItemState.state;
                    playerState.playWhenReady = playWhenReady;
                    playerState.listeners.sendEvent(23, new PlayerMessage(1, playWhenReady));
                    return;
                }
                return;
            case 3:
                CaptureRequestController captureRequestController = (CaptureRequestController) this.target;
                boolean enabled = this.value;
                captureRequestController.enabled = enabled;
                // The flag is stored first; the state update runs only when enabling while state
                // is 4.
                if (!enabled || captureRequestController.state != 4) {
                    return;
                }
                captureRequestController.updateState(false);
                return;
            // Any kind other than 0 to 3 lands here, negative values included.
            default:
                DelayedClickRunnable delayedClickRunnable = (DelayedClickRunnable) this.target;
                boolean active = this.value;
                // No-op when the flag is unchanged, so neither branch runs twice for one
                // transition.
                if (delayedClickRunnable.active == active) {
                    return;
                }
                delayedClickRunnable.active = active;
                if (active) {
                    // Deferred work is submitted once on activation; pending is cleared so a later
                    // activation does not resubmit it.
                    if (delayedClickRunnable.pending) {
                        CameraSession cameraSession = delayedClickRunnable.session;
                        // The listener runs on this runnable's executor once the wrapped future
                        // completes.
                        FutureUtils.withoutCancellation(ErrorMessageParser.wrap(new FrameReleaseCallback(cameraSession, 25))).addListener(new DispatchRunnable(delayedClickRunnable, 3), delayedClickRunnable.executor);
                        delayedClickRunnable.pending = false;
                        return;
                    }
                    return;
                }
                // On deactivation the error listener gets this error at most once; it is cleared
                // afterwards.
                IrregularityHistoryViewHolder irregularityHistoryViewHolder = new IrregularityHistoryViewHolder("The camera control has became inactive.");
                AlarmStateClickListener alarmStateClickListener = delayedClickRunnable.errorListener;
                // With no listener registered, deactivation reports nothing.
                if (alarmStateClickListener != null) {
                    alarmStateClickListener.onError(irregularityHistoryViewHolder);
                    delayedClickRunnable.errorListener = null;
                    return;
                }
                return;
        }
        */
    }
}
