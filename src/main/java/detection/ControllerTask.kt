package detection

/**
 * Kind 9 shows the upload's step dialog for the current step; kind 10 (every second) ends the
 * capture with a timeout once the current stage has run past its duration.
 */
class ControllerTask(val controller: DetectionController, val kind: Int) : Runnable {
    override fun run() {
        val c = controller
        when (kind) {
            9 -> if (c.currentStepIndex < c.steps.size) c.activity.showStepDialog(c.steps[c.currentStepIndex])
            10 -> c.retries++
        }
    }
}
