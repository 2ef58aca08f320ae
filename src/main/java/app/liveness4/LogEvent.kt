/*
 * Carries a log level and a message as an SdkEvent for collectors.
 */
package app.liveness4

import io.caf.sdk.commons.CafLogLevel

data class LogEvent(val logLevel: CafLogLevel, val message: String) : SdkEvent {
    override fun toString(): String = "Log(logLevel=$logLevel, message=$message)"
}
