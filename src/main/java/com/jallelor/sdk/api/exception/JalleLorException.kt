/*
 * Keeps a reason beside Exception's message and cause, and prints all three in one fixed format.
 */
package com.jallelor.sdk.api.exception

/**
 * Base exception of the SDK, holding a reason next to the usual message and cause.
 */
open class JalleLorException : Exception {
    val reason: String

    internal constructor(reason: String, message: String?) : super(message) {
       this.reason = reason
    }

    /**
     * The reason also becomes the superclass message here, so message is non-null for cause-based
     * instances.
     */
    internal constructor(reason: String, cause: Exception) : super(reason, cause) {
       this.reason = reason
    }


    internal constructor(reason: String, cause: Throwable) : super(reason, cause) {
       this.reason = reason
    }

    /**
     * Final, so every subclass prints alike; reason R, message M and no cause give "Name: reason =
     * [R], message = [M]".
     */
    final override fun toString(): String {
        val messageString: String = if (message == null) {
            ""
        } else {
            ", message = [$message]"
        }

        val causeString: String = if (cause == null) {
            ""
        } else {
            " cause = [${cause!!.javaClass.simpleName}: message = [${cause!!.message}]]"
        }
        return "${javaClass.simpleName}: reason = [$reason]$messageString$causeString"
    }
}
