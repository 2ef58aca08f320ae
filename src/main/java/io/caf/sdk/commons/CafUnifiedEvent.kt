/*
 * Lists each kind of outcome the SDK passes to the Builder callback. Success carries the collected
 * module responses, Failure and Error carry typed descriptions, and the remaining objects signal
 * progress or carry log messages.
 */
package io.caf.sdk.commons

sealed interface CafUnifiedEvent {
    data class Success(val response: List<CafUnifiedResponse>) : CafUnifiedEvent
    data class Failure(
        val response: String,
        val type: CafFailureType,
        val description: String
    ) : CafUnifiedEvent
    data class Error(val type: CafErrorType, val description: String) : CafUnifiedEvent
    data object Loading : CafUnifiedEvent
    data object Cancelled : CafUnifiedEvent
    data object Loaded : CafUnifiedEvent
    data class Log(val level: CafLogLevel, val message: String) : CafUnifiedEvent
}
