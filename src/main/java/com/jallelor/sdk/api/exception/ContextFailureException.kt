/*
 * Reads the reason from context string resources, or takes it straight from the caller in the
 * plain two-string constructor.
 */
package com.jallelor.sdk.api.exception

import android.content.Context

class ContextFailureException : JalleLorException {
    constructor(context: Context, message: String) : super(
        context.getString(2131952146),
        message
    )

    /**
     * The Exception and Throwable forms share one reason resource, which differs from the message
     * form's.
     */
    constructor(context: Context, cause: Exception) : super(
        context.getString(2131952153),
        cause
    )

    constructor(context: Context, cause: Throwable) : super(
        context.getString(2131952153),
        cause
    )

    constructor(reason: String, message: String?) : super(reason, message)
}
