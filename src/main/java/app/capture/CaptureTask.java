/*
 * Runs one step of the capture flow on a shared CaptureController, chosen by mode. The steps start
 * a capture, close the camera, show dialogs, stop the capture, deliver results, wire observers or
 * report a sensor error. Each mode reads and writes controller fields such as state, camera and
 * the stage indexes. Only mode 6 takes the controller's monitor and lock, because it must run its
 * check-and-set once across threads.
 */
package app.capture;

import com.dorlemex.priveto.controller.utils.d_2;
import com.dorlemex.priveto.input.CaptureStage;
import com.dorlemex.priveto.output.PriveToResult;

import app.holder.MultiHolder;
import app.util2.CameraSession;

import app.viewmodel.CaptureViewModel;
import app.viewmodel.PriveToViewModel;

import app.result.ErrorResult;

public final class CaptureTask implements Runnable
{
    public final int mode;
    public final CaptureController controller;

    public CaptureTask( CaptureController captureController, int i )
    {
        this.mode = i;
        this.controller = captureController;
    }

    @Override
    public final void run()
    {
        switch( this.mode )
        {
            // Capture state and timers are reset before detector.A() is checked. When it holds,
            // the state becomes CAPTURING and the activity gets the stage at currentIndex;
            // otherwise the session is finished instead.
            case 0:
            {
                CaptureController captureController = this.controller;
                captureController.setCapturing( true );
                captureController.resetCaptureState();
                captureController.stopTimers();
                if( captureController.detector.A() )
                {
                    captureController.state = CaptureState.CAPTURING;
                    captureController.activity.x0( captureController.captureStages[captureController.currentIndex] );
                    CaptureViewModel viewModel = captureController.viewModel;
                    // Without a view model only the state and the activity change; no live value
                    // is published.
                    if( viewModel != null )
                    {
                        viewModel.captureActive.i( Boolean.TRUE );
                    }
                } else
                {
                    captureController.finishSession();
                }
                return;
            }
            case 1:
            {
                CaptureController captureController = this.controller;
                // Progress is set to 10 and processing is turned on before the camera closes; with
                // no camera held, only these flags change.
                captureController.setProgress( 10 );
                captureController.setProcessing( true );
                CameraSession cameraSession = captureController.camera;
                if( cameraSession != null )
                {
                    cameraSession.close();
                    return;
                }
                return;
            }
            case 2:
            {
                CaptureController captureController = this.controller;
                captureController.showDialog( captureController.activity.getString( 2131952223 ), d_2.NORMAL, null );
                return;
            }
            case 3:
            {
                CaptureController captureController = this.controller;
                // The state is set to IDLE first, and the camera is closed only when one is held.
                captureController.state = CaptureState.IDLE;
                CameraSession cameraSession = captureController.camera;
                if( cameraSession != null )
                {
                    cameraSession.close();
                    return;
                }
                return;
            }
            case 4:
                this.controller.stopCapture( null, false );
                return;
            case 5:
                this.controller.deliverResult( null );
                return;
            case 6:
            {
                CaptureController captureController = this.controller;
                // Check-and-set under both the monitor and the lock: when two threads run this
                // mode, the second sees CAPTURING and returns, so the dialog is shown once. Both
                // exits unlock, and any new early return must unlock as well.
                synchronized( captureController )
                {
                    captureController.lock.lock();
                    if( captureController.state == CaptureState.CAPTURING )
                    {
                        captureController.lock.unlock();
                        return;
                    }
                    captureController.state = CaptureState.CAPTURING;
                    captureController.lock.unlock();
                    // Processing is turned off only after the lock is released. The message is the
                    // resource string with currentIndex appended, so index 2 adds "2" at its end.
                    captureController.setProcessing( false );
                    CaptureStage stage = captureController.stages[captureController.stageIndex];
                    captureController.dialogs.show( captureController.activity.getString( 2131951938 ) + captureController.currentIndex, captureController.retryable, false, new MultiHolder( captureController, 1 ) );
                    return;
                }
            }
            case 7:
            {
                CaptureController captureController = this.controller;
                captureController.state = CaptureState.IDLE;
                return;
            }
            case 8:
            {
                CaptureController captureController = this.controller;
                // Passes the pending value held on the controller to onDetection.
                captureController.onDetection( captureController.pending.value );
                return;
            }
            case 9:
            {
                CaptureController captureController = this.controller;
                PriveToViewModel docViewModel = captureController.docViewModel;
                if( docViewModel != null )
                {
                    // Both observers are bound to the activity's lifecycle: captureLive changes go
                    // to CaptureObserver mode 0, which ends the session, and errorLive changes go
                    // to mode 1. Without a document view model nothing is observed.
                    docViewModel.captureLive.observe( captureController.activity, new CaptureObserver( captureController, 0x0 /*0*/ ) );
                    docViewModel.errorLive.observe( captureController.activity, new CaptureObserver( captureController, 0x1 /*1*/ ) );
                    return;
                }
                return;
            }
            default:
            {
                CaptureController captureController = this.controller;
                // Every mode from 10 up lands here. An error result carrying the sensor type and
                // the attempts count is delivered only while the sensor monitor is not done, so a
                // finished monitor produces nothing.
                if( !captureController.sensorMonitor.isDone() )
                {
                    captureController.deliverResult( new PriveToResult( new ErrorResult( captureController.sensorMonitor.getSensorType(), captureController.sensorMonitor.attempts.get() ) ) );
                    return;
                }
                return;
            }
        }
    }
}
