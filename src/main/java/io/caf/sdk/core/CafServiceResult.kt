/*
 * Sealed set of outcomes a service call can report, so a `when` over it can cover every case:
 * success with response and next-step flag, failures and errors with codes, progress and
 * cancellation markers, and log entries.
 */
package io.caf.sdk.core

sealed interface CafServiceResult {
    data class Success(
        val response: CafServiceResponse,
        val hasNextStep: Boolean = false
    ) :
        CafServiceResult

    data object GoToNextStep : CafServiceResult

    data class Failure(
        val signedResponse: String, val failureType: Int, val failureMessage: String
    ) : CafServiceResult

    data class Error(
        val errorType: Int, val errorMessage: String
    ) : CafServiceResult

    data object Loading : CafServiceResult

    data object Loaded : CafServiceResult

    data object Cancelled : CafServiceResult

    data class Log(val level: CafCoreLogLevel, val message: String) : CafServiceResult
}
