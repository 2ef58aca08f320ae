package events

/** The capture screen's host of the drawn frame: told the frame's height on each drawn frame. */
interface EventSink {
    fun setFrameHeight(height: Int)
}
