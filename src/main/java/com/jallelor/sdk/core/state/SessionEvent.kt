package com.jallelor.sdk.core.state

/**
 * The steps of the face analysis: it was enabled, and the face reached the end of its path.
 */
sealed class SessionEvent {
    object Enabled : SessionEvent()

    object Finished : SessionEvent()
}
