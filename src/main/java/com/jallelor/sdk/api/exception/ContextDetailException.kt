/*
 * Takes its reason from a context string resource and passes the message through unchanged.
 */
package com.jallelor.sdk.api.exception

import android.content.Context

class ContextDetailException constructor(context: Context, message: String) : JalleLorException(
    context.getString(2131952151),
    message
)
