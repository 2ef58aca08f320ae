package app.detector.ui

import android.app.AlertDialog
import com.dorlemex.priveto.PriveToActivity
import detection.DetectionController

/**
 * Kinds 1 and 2 ask for the storage permission in a dialog (first time / after a denial); kinds
 * 0 (upload) and 3 (capture) create the shared controller and bind it to the activity.
 */
class ActivityTask(val activity: PriveToActivity, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1, 2 -> {
                val dialog = AlertDialog.Builder(activity)
                    .setMessage(activity.getString(android.R.string.dialog_alert_title))
                    .setPositiveButton(android.R.string.ok) { _, _ -> activity.requestPermissions() }
                    .setNegativeButton(android.R.string.cancel) { _, _ -> DetectionController.release(); activity.finish() }
                    .create()
                dialog.show()
            }
            else -> {
                val created = DetectionController.create(activity, activity.sdkParameter!!)
                created.captureHelper = config.CaptureHelper(created.config, activity, created.listener)
                activity.runOnUiThread {
                    activity.initController()
                    val controller = activity.controller!!
                    if (kind == 3) {
                        controller.captureViewModel = activity.viewModel
                        activity.viewModel?.closeCallback = detection.ControllerCallback(controller, 0)
                        activity.viewModel?.actionCallback = detection.ControllerCallback(controller, 1)
                    } else {
                        controller.documentViewModel = activity.documentViewModel
                        controller.activity.runOnUiThread(detection.ControllerTask(controller, 9))
                    }
                    if (!controller.isCompleted()) controller.startCapture()
                }
            }
        }
    }
}
