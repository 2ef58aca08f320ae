package app.priveto

import app.events.DetectorEvent
import app.events.ResultEvent
import app.util2.AppUtils
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** A flow result for the detector screens; [handled] marks it consumed so a re-delivery does nothing. */
class ResultWrapper(val result: ResultEvent?) {
    var handled: Boolean = false
}

/**
 * The document flow's two directions: results of the service chain go out to the detector
 * screens on [flow], and the screens' events go in to the flow handler through [emit].
 */
object PriveToEvents {
    /** Keeps the latest result, so a screen that starts collecting again still receives it. */
    val events = MutableSharedFlow<ResultWrapper>(replay = 1)

    val flow: SharedFlow<ResultWrapper> get() = events

    /** Hands a screen event to the current flow handler; dropped when none is set. */
    suspend fun emit(event: DetectorEvent) {
        AppUtils.sharedHelper?.invoke(event)
    }
}

/** The same channel and wrapper under the names the result mapper uses. */
typealias EventBus = PriveToEvents
typealias EventWrapper = ResultWrapper
