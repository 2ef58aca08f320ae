/*
 * Requests a liveness token through the data source's HTTP service and reports the outcome to a
 * flow collector. invoke first emits a BlankState, then sends the request with every constructor
 * value, and finally emits either the signed response as a success or a CaptureErrorMessage as an
 * error.
 */
package liveness.repository

import app.liveness.LivenessDataSource
import app.message.CaptureErrorMessage
import fingerprint2.FingerprintResult
import kotlinx.coroutines.flow.FlowCollector
import results.emitError
import results.emitSuccess
import stage.Stage
import app.error.BlankState

class LivenessTokenFetch(
    private val repository: TransactionRepository,
    private val request: Stage,
    private val sessionId: String,
    private val transactionId: String,
    private val deviceId: String,
    private val nonce: String?,
    private val signature: String?,
    private val requestOptions: FingerprintResult?,
    private val forceRefresh: Boolean
) {

    suspend operator fun invoke(collector: FlowCollector<Any>) {
        repository.log("invoke")
        collector.emit(BlankState())
        // Only the logging and the request run inside runCatching; the emits in onSuccess and
        // onFailure run outside it, so an exception thrown while emitting propagates to the
        // caller.
        runCatching {
            repository.log("calling requestLivenessToken")
            val dataSource = repository.dataSource
            LivenessDataSource.logDebug("getTransactionData called")
            dataSource.httpService.requestLivenessToken(
                request,
                sessionId,
                transactionId,
                deviceId,
                nonce,
                signature,
                requestOptions,
                forceRefresh
            )
        }.onSuccess {
            repository.log("requestLivenessToken result: $it")
            collector.emitSuccess(it.signedResponse)
        }.onFailure {
            repository.log("error calling requestLivenessToken: $it")
            // A throwable without a message yields an empty error message.
            collector.emitError(CaptureErrorMessage(it.message ?: ""), null)
        }
    }
}
