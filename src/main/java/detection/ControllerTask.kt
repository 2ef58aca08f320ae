package detection

/**
 * Kind 9 shows the upload's step dialog for the current step; kind 10 (every second) counts the
 * seconds the current step has run in retries, which a returning preview resets.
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
