/*
 * Builds sessions for callers of SessionFactory: each createSession call passes its arguments
 * unchanged to a new SocketSession.
 */
package com.jallelor.sdk.core.report

import android.content.Context
import com.jallelor.sdk.core.callbacks.ZoomController
import com.jallelor.sdk.core.cache.SessionConfig

class SessionFactory2 : SessionFactory {
    /**
     * No instance is reused, so every call yields a separate session.
     */
    override fun createSession(
        context: Context,
        url: String,
        token: String,
        options: SessionConfig.Options,
        zoomController: ZoomController,
        callback: SessionView.Callback
    ): SessionView = SocketSession(context, url, token, options, zoomController, callback)
}
