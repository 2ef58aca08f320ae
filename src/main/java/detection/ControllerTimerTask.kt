package detection

import java.util.TimerTask

/** Kind 1: the capture stage's time ran out; the frames' state starts over and the user is told. */
class ControllerTimerTask(val controller: DetectionController, val kind: Int) : TimerTask() {
    override fun run() {
        synchronized(controller) {
            controller.timeoutActive = true
            controller.detections = 0
            controller.captureViewModel?.alertText?.postValue(controller.activity.getString(com.dorlemex.priveto.R.string.priveto_stage_timeout))
        }
    }
}
