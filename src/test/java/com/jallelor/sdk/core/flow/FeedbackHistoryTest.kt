package com.jallelor.sdk.core.flow

import org.junit.Assert.assertEquals
import org.junit.Test

class FeedbackHistoryTest {

    @Test
    fun recordsOnlyChangesOfFaceState() {
        val history = FeedbackHistory()
        // Empty history reports the starting None item.
        assertEquals(listOf(Feedback.ClaimStateItem(Feedback.FaceState.None, 0)), history.getListeners())

        history.add(Feedback.ClaimStateItem(Feedback.FaceState.MoveCloser, 10))
        history.add(Feedback.ClaimStateItem(Feedback.FaceState.MoveCloser, 20))
        history.add(Feedback.ClaimStateItem(Feedback.FaceState.Ready, 30))

        assertEquals(listOf(10, 30), history.getListeners().map { it.timestamp })
        // After clearing, a repeat of the last state is still skipped.
        history.clear()
        history.add(Feedback.ClaimStateItem(Feedback.FaceState.Ready, 40))
        assertEquals(Feedback.FaceState.Ready, history.getListeners().single().faceState)
        assertEquals(30, history.getListeners().single().timestamp)
    }
}
