/*
 * Reacts to changes on two capture live-data streams: mode 0 ends the session and closes the
 * activity, and any other mode hands control to the activity's z0.
 */
package app.capture;

import androidx.lifecycle.Observer;

import com.dorlemex.priveto.PriveToActivity;

public final class CaptureObserver implements Observer<Void>
{
    public final int mode;
    public final CaptureController controller;

    public CaptureObserver( CaptureController captureController, int i )
    {
        this.mode = i;
        this.controller = captureController;
    }

    @Override
    public final void onChanged( Void unused )
    {
        int i = this.mode;
        switch( i )
        {
            // Releases the controller the activity holds now, which may differ from
            // this.controller. The activity's cleanup and the static reset then run before finish,
            // so no stale state is left for the next session.
            case 0x0 /*0*/:
            {
                PriveToActivity activity = this.controller.activity;
                CaptureController current = activity.i;
                if( current != null )
                {
                    current.release();
                }
                activity.g.a0();
                activity.c_3.a();
                CaptureController.resetState();
                activity.finish();
                return;
            }
            default:
                // CaptureTask mode 9 registers this mode on errorLive, so an error change reaches
                // z0 without ending the session here.
                this.controller.activity.z0();
                return;
        }
    }
}
