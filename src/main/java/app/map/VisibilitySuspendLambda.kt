package app.map

import android.view.View
import app.coroutines3.H_2

/**
 * State: uses [fragment] as [MapFragment] instance.
 */
class VisibilitySuspendLambda(
    val fragment: MapFragment,
    val visible: Boolean
) : suspend (H_2) -> Unit {
    override suspend fun invoke(p1: H_2) {
        // GONE also drops the overlay's layout space. A null binding throws.
        fragment.binding!!.overlayView.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
