/*
 * Each run call starts a new background thread with a CaptureTask: mode 0 runs task mode 5, which
 * delivers a null result, and any other mode runs task mode 6, the guarded capture dialog.
 */
package app.capture;

public final class CaptureStarter {
    public final int mode;
    public final CaptureController controller;

    public CaptureStarter( CaptureController captureController, int i )
    {
        this.mode = i;
        this.controller = captureController;
    }

    public final void run()
    {
        switch( this.mode )
        {
            case 0:
                new Thread( new CaptureTask( this.controller, 5 ) ).start();
                return;
            default:
                new Thread( new CaptureTask( this.controller, 6 ) ).start();
                return;
        }
    }
}
