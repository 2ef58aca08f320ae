/*
 * Turns a session failure event into the public failure callback when it is invoked as a
 * no-argument function. It wraps the event's result value in a response and maps the SDK failure
 * type by position onto the public failure type. It then clears the shared FaceLivenessConfig
 * instance and passes a CafServiceResult.Failure to the session's listener.
 */
package app.intent

import app.liveness2.FaceLivenessConfig
import io.caf.sdk.commons.CafFailureType as FailureType
import app.session.state.EmitFailure
import io.caf.sdk.core.CafServiceResult

/** Delivers a liveness failure result to the session listener. */
class FailureResultDispatch(
    private val session: FaceLivenessSdk,
    private val event: EmitFailure,
    private val failureType: FailureType,
    private val dialogDescription: String,
) : Function0<Unit> {
    override fun invoke() {
        val resultId = event.result.value
        val response = CafFaceLivenessResponse(resultId)
        // The mapping goes by ordinal, so both enums must keep the same order, and any ordinal
        // above 10 throws.
        val type = when (failureType.ordinal) {
            0 -> CafFaceLivenessFailureType.UNKNOWN
            1 -> CafFaceLivenessFailureType.TOO_MUCH_MOVEMENT
            2 -> CafFaceLivenessFailureType.TOO_BRIGHT
            3 -> CafFaceLivenessFailureType.TOO_DARK
            4 -> CafFaceLivenessFailureType.MISALIGNED_FACE
            5 -> CafFaceLivenessFailureType.EYES_CLOSED
            6 -> CafFaceLivenessFailureType.FACE_TOO_FAR
            7 -> CafFaceLivenessFailureType.FACE_TOO_CLOSE
            8 -> CafFaceLivenessFailureType.SUNGLASSES
            9 -> CafFaceLivenessFailureType.OBSCURED_FACE
            10 -> CafFaceLivenessFailureType.MULTIPLE_FACES
            else -> throw NoWhenBranchMatchedException()
        }
        val failure = CafFaceLivenessFailure(
            response = response,
            type = type,
            message = dialogDescription,
        )
        // This is cleared before the listener runs, so the callback never sees the old instance.
        FaceLivenessConfig.instance = null
        // A null result id is sent as an empty string, and the code sent is the public type's
        // ordinal, not the SDK type's.
        session.faceLivenessListener.callback(
            CafServiceResult.Failure(
                resultId ?: "",
                failure.type.ordinal,
                failure.message,
            ),
        )
    }
}
