/*
 * Both context constructors read the same string resource as the reason; the last constructor
 * takes an explicit reason with an Exception cause.
 */
package com.jallelor.sdk.api.exception

import android.content.Context

internal class ResourceMessageException : JalleLorException {
    internal constructor(context: Context, message: String?) : super(
        context.getString(2131952139),
        message
    )

    constructor(context: Context, cause: Throwable) : super(
        context.getString(2131952139),
        cause
    )

    constructor(reason: String, cause: Exception) : super(reason, cause)
}
