/*
 * A detector event that pairs a log level with a message; PriveToFragment builds it from a string
 * resource and emits it.
 */
package app.events

import io.caf.sdk.commons.CafLogLevel

data class Log(
    val logLevel: CafLogLevel,
    val message: String
) : DetectorEvent
