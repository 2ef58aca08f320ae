/*
 * When run, shows or hides the fragment's overlay view according to visible; binding must be
 * non-null at that moment.
 */
package app.map

import android.view.View
import kotlinx.coroutines.CoroutineScope

/**
 * State: uses [fragment] as [MapFragment] instance.
 */
class VisibilitySuspendLambda(
    val fragment: MapFragment,
    val visible: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        fragment.binding!!.overlayView.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
