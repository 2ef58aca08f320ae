package app.priveto

import com.dorlemex.priveto.output.PriveToResult
import io.caf.sdk.core.CafCoreServices
import io.caf.sdk.core.CafServiceResponse
import io.caf.sdk.core.CafServiceResult

/**
 * Hands the document detector's results to the service chain's listener; [isSilent] is the
 * handler's hasParent flag as it was passed in.
 */
class DDServiceCallback(
    private val listener: (CafServiceResult) -> Unit,
    val isSilent: Boolean,
) {
    /** Reports a failed detector run to the listener. */
    fun onError(result: CafServiceResult.Error) {
        listener(result)
    }

    /** Reports the detector's finished run: its signed response as this module's success. */
    fun onSuccess(result: PriveToResult) {
        listener(CafServiceResult.Success(CafServiceResponse(CafCoreServices.DOCUMENT_DETECTOR.name, result.signedResponse ?: "")))
    }
}
