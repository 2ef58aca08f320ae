package com.jallelor.sdk.core.session3

import com.jallelor.sdk.core.cache.SessionConfig

/**
 * Creates a [SocketClient] for the given [url] and [socketOptions].
 */
internal class DefaultRequestFactory : RequestFactory {
    /**
     * Each call constructs a new SocketSession, so no two requests share one.
     */
    override fun create(url: String, socketOptions: SessionConfig.Options): SocketClient = SocketSession(url, socketOptions)
}
