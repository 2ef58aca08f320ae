/*
 * Handles a tap on a capture-screen button in one of two ways, chosen by type. A type of 0 posts a
 * DefaultState on the event bus and closes the activity. Any other value sends DismissEvent to the
 * activity's view model.
 */
package app.capture.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.bus.CaptureEventBus
import app.error.DefaultState
import io.caf.sdk.caffaceliveness.providers.facetec.capture.presentation.CafFaceLivenessCaptureActivity
import kotlinx.coroutines.launch

internal class CaptureClickListener(private val activity: CafFaceLivenessCaptureActivity, private val type: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                // The coroutine runs in the activity's lifecycle scope, and finish is called only
                // after emit has returned.
                activity.lifecycleScope.launch {
                    CaptureEventBus.bus.emit(DefaultState())
                    activity.finish()
                }
            }
            else -> {
                // Keep the button disabled while the event is dispatched
                view.isEnabled = false
                activity.viewModel.value.handleEvent(DismissEvent)
                view.isEnabled = true
            }
        }
    }
}
