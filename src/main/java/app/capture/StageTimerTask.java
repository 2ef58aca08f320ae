/*
 * Timer tasks that drive the capture stages. Mode 0 posts ActionRunnable mode 2 to the
 * controller's handler, so that work leaves the timer thread. Other modes advance to the next
 * stage under the controller's monitor. When the new stage has a duration b(), they schedule
 * another task of the same mode on a new Timer, chaining stages until the last one.
 */
package app.capture;

import app.network3.DetectorApiClient;
import app.presenter.ActionRunnable;
import app.viewmodel.CaptureViewModel;

import com.dorlemex.priveto.input.CaptureStage;

import java.util.Timer;
import java.util.TimerTask;

public final class StageTimerTask extends TimerTask
{
    public final int mode;
    public final CaptureController controller;

    public StageTimerTask( CaptureController captureController, int i )
    {
        this.mode = i;
        this.controller = captureController;
    }

    @Override
    public final void run()
    {
        switch( this.mode )
        {
            case 0:
                this.controller.handler.post( new ActionRunnable( this, 2 ) );
                return;
            default:
                CaptureController captureController = this.controller;
                DetectorApiClient detectorApiClient = CaptureController.DETECTOR_API;
                synchronized( captureController )
                {
                    // With three stages, index 0 moves to 1 and index 1 moves to 2; at index 2 the
                    // test fails, nothing changes and the chain stops.
                    int index = captureController.stageIndex;
                    CaptureStage[] stages = captureController.stages;
                    if( index < stages.length - 1 )
                    {
                        captureController.stageIndex = index + 1;
                        captureController.startStage();
                        if( captureController.viewModel != null )
                        {
                            // The hint stays off while detection is ready and the sensor is not in use.
                            boolean ready = !captureController.sensorEnabled && captureController.isDetectionReady();
                            CaptureViewModel viewModel = captureController.viewModel;
                            // With the sensor enabled, ready is false and the hint follows
                            // hintEnabled; with the sensor off and detection ready, the hint is
                            // hidden even when hintEnabled is true.
                            boolean showHint = !ready && captureController.hintEnabled;
                            viewModel.hintVisible.i( showHint );
                        }
                        CaptureStage stage = captureController.stages[captureController.stageIndex];
                        // A null duration ends the chain at this stage; otherwise b() is the delay
                        // in milliseconds passed to Timer.schedule.
                        if( stage.b() != null )
                        {
                            captureController.stageTimer = new Timer();
                            captureController.stageTimer.schedule( new StageTimerTask( captureController, 1 ), stage.b().longValue() );
                        }
                    }
                }
                return;
        }
    }
}
