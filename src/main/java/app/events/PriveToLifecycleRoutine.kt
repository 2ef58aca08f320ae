/*
 * Collects PriveTo events only while the activity is started; repeatOnLifecycle cancels collection
 * on stop and relaunches it on restart.
 */
package app.events

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import io.caf.sdk.priveto.ui.CafPriveToActivity

internal suspend fun priveToLifecycleRoutine(activity: CafPriveToActivity) {
    val lifecycle = activity.lifecycle
    val state = Lifecycle.State.STARTED
    lifecycle.repeatOnLifecycle(state) {
        priveToCollectRoutine(activity)
    }
}
