package detection

/** The capture view model's callbacks: kind 0 closes the capture, kind 1 (help) shows the current step again. */
class ControllerCallback(val controller: DetectionController, val kind: Int) {
    fun call() {
        when (kind) {
            0 -> DetectionController.release()
            else -> if (controller.currentStepIndex < controller.steps.size)
                controller.activity.showStepDialog(controller.steps[controller.currentStepIndex])
        }
    }
}
