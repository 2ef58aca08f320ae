package app.liveness4

/** The outcome of the face handler, handed to the face-liveness screen's controller. */
sealed interface LivenessResult

/** The face handler succeeded. */
object SuccessResult : LivenessResult

/** The face handler failed, stopped with an error or was cancelled. */
object FailureResult : LivenessResult
