package detection

/** Where the detection is: looking for the document, or stopped while the screen is away. */
enum class DetectionState {
    CAPTURING,
    PAUSED
}
