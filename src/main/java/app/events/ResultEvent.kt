package app.events

/** The outcome the flow reports back to the detector's screens. */
interface ResultEvent

/** The document step finished successfully. */
object SuccessEvent : ResultEvent
