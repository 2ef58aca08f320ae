/*
 * Logs face-state changes, skipping any item whose state matches the last one kept; when the log
 * is empty, the last kept item, or the None starting value, is returned instead.
 */
package com.jallelor.sdk.core.flow

import java.util.ArrayList
import java.util.Collections

class FeedbackHistory : FlowListeners {
    private var lastEvent: Feedback.ClaimStateItem = Feedback.ClaimStateItem(Feedback.FaceState.None, 0)
    private val events = ArrayList<Feedback.ClaimStateItem>()


    override fun getListeners(): List<Feedback.ClaimStateItem> = if (events.isEmpty()) listOf(lastEvent)
    else Collections.unmodifiableList(events)

    /**
     * lastEvent survives clearing, so the next item with its state is still skipped.
     */
    override fun clear() {
        events.clear()
    }

    override fun add(item: Feedback.ClaimStateItem) {
        // Only record a change of face state
        if (item.faceState == lastEvent.faceState) {
            return
        }
        lastEvent = item
        events += item
    }
}
