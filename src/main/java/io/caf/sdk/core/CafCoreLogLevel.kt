package io.caf.sdk.core

/**
 * Enum class representing different log levels used internally within the CAF SDK.
 * It maps to corresponding log levels used within the application.
 *
 * @property DEBUG for debugging purposes
 * @property USAGE everyday logs
 * @property INFO for informative messages
 */
enum class CafCoreLogLevel {
    /**
     * The provider's toLogLevel maps these to the log levels used in the app.
     */
    DEBUG, USAGE, INFO
}
