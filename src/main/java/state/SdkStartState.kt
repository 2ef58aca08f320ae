package state

/**
 * Whether a face-liveness run has started; set when the SDK starts and cleared when it closes, both
 * under this object's lock.
 */
object SdkStartState {
    @JvmStatic
    var started: Boolean = false
}
