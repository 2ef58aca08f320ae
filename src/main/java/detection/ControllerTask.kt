package detection

/**
 * Kind 9 binds the upload view model: the loading popup's button, shown once the server refused the
 * file, closes the popup and shows the step dialog again for another file (the capture's start
 * shows it the first time), and its "Cancelar" closes the capture; kind 10 (every second) counts the
 * seconds the current step has run in retries, which a returning preview resets.
 */
class ControllerTask(val controller: DetectionController, val kind: Int) : Runnable {
    override fun run() {
        val c = controller
        when (kind) {
            9 -> {
                c.documentViewModel?.confirmClick?.observe(c.activity) {
                    c.activity.loadingFragment?.dismiss()
                    c.activity.finishWithPreview()
                }
                c.documentViewModel?.cancelClick?.observe(c.activity) {
                    c.activity.loadingFragment?.dismiss()
                    DetectionController.release()
                    c.activity.finish()
                }
            }
            10 -> c.retries++
        }
    }
}
