package com.jallelor.sdk.core.state

/**
 * The face path a flash view state shows.
 */
object FeedbackMapper {
    @JvmStatic
    fun dispatch(state: CountdownEvents.CannyViewState): Any = state.facePath
}
