package app.events

import kotlinx.coroutines.flow.MutableSharedFlow

/** The face capture screen's outcome (a ValueState with the picture, an error, or DefaultState when closed) for the SDK that opened it. */
object CaptureEventBus {
    val events = MutableSharedFlow<Any>()
}
