package tasks

import android.app.Activity
import android.content.Intent
import com.dorlemex.priveto.output.PriveToResult
import detection.DetectionController

/** Kind 15 hands the detector's result back to the caller: RESULT_OK with the result extra, then finish. */
class DispatchTask(val kind: Int, val activity: Activity, val result: PriveToResult) : Runnable {
    companion object {
        const val RESULT_EXTRA = "priveto_result"
    }

    override fun run() {
        when (kind) {
            15 -> {
                activity.setResult(Activity.RESULT_OK, Intent().putExtra(RESULT_EXTRA, result))
                DetectionController.release()
                activity.finish()
            }
        }
    }
}
