package events

import app.events.DetectorEvent

/** Events of the document capture step sent to the flow handler. */
sealed class TakePictureEvent : DetectorEvent {
    /** Posted when the flow resumes on the capture step; [msg] is the text asking for the picture. */
    data class Title(val msg: String) : TakePictureEvent()
}
