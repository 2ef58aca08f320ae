package app.priveto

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
}
