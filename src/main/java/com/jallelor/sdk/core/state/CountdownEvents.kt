package com.jallelor.sdk.core.state

import com.jallelor.sdk.core.analysis.FacePath

/**
 * What the flash (GPA) countdown reports: its frames, the view's state, how it ended and its
 * progress.
 */
sealed class CountdownEvents {
    /** One flash: its colour, its width and how long it shows (ms). */
    data class Frame(val color: Int, val width: Int, val duration: Long) : CountdownEvents()

    /** The face feedback the flash view shows. */
    data class CannyViewState(val facePath: FacePath) : CountdownEvents()

    /** How the countdown ended. */
    enum class CountdownEvent {
        COUNTDOWN_COMPLETE,
        NATURAL_STOP,
        ABORT_AUTO,
        ABORT_MANUAL,
    }

    sealed class Event : CountdownEvents() {
        object Started : Event()

        object Stopped : Event()

        object Idle : Event()

        /** The countdown's progress, 0 to 1, when known. */
        data class Progress(val progress: Double?) : Event()
    }
}
