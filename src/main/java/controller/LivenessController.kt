package controller

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.liveness4.EmitLoggedEvent
import app.liveness4.LivenessResult
import kotlinx.coroutines.launch

/**
 * The face-liveness screen's controller: once built it asks the result collector to run the face
 * handler (a HandleEvent). kind is the screen variant that builds it.
 */
class LivenessController(val activity: AppCompatActivity, val kind: Int) {
    init {
        activity.lifecycleScope.launch { EmitLoggedEvent().invoke(this) }
    }

    /** The face handler's outcome: the screen's work is done either way, so it closes. */
    operator fun invoke(result: LivenessResult) {
        activity.runOnUiThread { activity.finish() }
    }
}
