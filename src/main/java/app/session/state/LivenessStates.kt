package app.session.state

/** A step of the face-liveness flow, held in the view model's state and answered by SessionStartCollector. */
interface LivenessState

/** Started: the collector moves on to a session. */
object IdleState : LivenessState

/** A session is requested. */
object SessionActiveState : LivenessState

/** The capture asks for a new start. */
object StoppedState : LivenessState

/** The capture is loading. */
object ConnectingState : LivenessState

/** The capture has loaded. */
object DisconnectedState : LivenessState

/** What the SDK's caller sends the view model. */
interface LivenessEvent

/** Try the capture again (from the retry screen). */
object CameraIdleHandler : LivenessEvent

/** No retries are left: the SDK closes. */
object RetriesExhausted : LivenessEvent

/** What the view model reports to the SDK (ServiceEventHandler). */
interface SessionEvent

/** Shows the loading screen. */
object ShowLoadingEvent : SessionEvent

/** Closes the loading screen. */
object HideLoadingEvent : SessionEvent

/** The user left the capture. */
object CancelEvent : SessionEvent

/** The SDK has closed: its start state, logger and analytics are released. */
object SdkClosedEvent : SessionEvent

/** A capture failure reported by its message alone. */
class FailureEvent(val message: app.message.CaptureMessage) : SessionEvent
