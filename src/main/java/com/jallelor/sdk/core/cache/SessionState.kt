/*
 * Bundles a session and a request handler into one value compared by contents.
 */
package com.jallelor.sdk.core.cache

import com.jallelor.sdk.api.JalleLor
import app.error2.RequestHandler

data class SessionState(
    val session: JalleLor.Session,
    val state: RequestHandler
)
