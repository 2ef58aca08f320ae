package app.intent

import app.liveness2.FaceLivenessConfig
import io.caf.sdk.caffaceliveness.domain.CafFaceLivenessService
import io.caf.sdk.core.CafServiceResult
import liveness.types.ErrorCode
import sdk.FaceLivenessError

/** Delivers a liveness error to the session listener, typed as the chain's error. */
class ErrorResultDispatch(
    private val session: FaceLivenessSdk,
    private val errorCode: ErrorCode,
    private val description: String,
    private val unused: Int,
) : Function0<Unit> {
    override fun invoke() {
        // ErrorCode and FaceLivenessError list the same errors in the same order.
        val error = FaceLivenessError.entries[errorCode.ordinal]
        val type = (session.faceLivenessListener.service as CafFaceLivenessService).toCafErrorType(error)
        FaceLivenessConfig.instance = null
        session.faceLivenessListener.callback(CafServiceResult.Error(type.ordinal, description))
    }
}
