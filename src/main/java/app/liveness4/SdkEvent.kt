package app.liveness4

/**
 * The face-liveness screen's events, collected by LivenessResultCollector: a log line (LogEvent),
 * run the face handler (HandleEvent), or move on to the chain's next step (NextStepEvent).
 */
sealed interface SdkEvent

/** Runs the registered face-liveness handler. */
data object HandleEvent : SdkEvent

/** The screen is done: the chain goes on with its next step. */
data object NextStepEvent : SdkEvent
