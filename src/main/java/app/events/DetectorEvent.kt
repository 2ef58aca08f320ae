package app.events

/** Events the document detector's screens send to the flow handler (DocumentFlowHandler). */
interface DetectorEvent

/** Asks the flow to go on to the SDK's next step. */
object GoToNextStepEvent : DetectorEvent

/** A log line for the host app: the event class Log under the name its handlers use. */
typealias LogEvent = Log
