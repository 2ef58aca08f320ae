/*
 * Public log levels, each mapped one-to-one onto the matching core level by toCoreLogLevel.
 */
package io.caf.sdk.commons

import io.caf.sdk.core.CafCoreLogLevel

enum class CafLogLevel {
    DEBUG,
    USAGE,
    INFO;

    fun toCoreLogLevel() = when (this) {
        DEBUG -> CafCoreLogLevel.DEBUG
        USAGE -> CafCoreLogLevel.USAGE
        INFO -> CafCoreLogLevel.INFO
    }
}
