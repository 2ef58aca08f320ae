/*
 * Feeds each PriveTo event into a kind-0 FlowEventCollector that finishes or advances the given
 * activity.
 */
package app.events

import app.priveto.PriveToEvents
import io.caf.sdk.priveto.ui.CafPriveToActivity

internal suspend fun priveToCollectRoutine(activity: CafPriveToActivity) {
    val events = PriveToEvents.flow
    val collector = FlowEventCollector(activity, 0)
    events.collect(collector)
}
