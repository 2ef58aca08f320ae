package com.jallelor.sdk.core.session3

import com.jallelor.sdk.core.cache.SessionConfig

/** Opens the socket for a session's URL with its connection options. */
internal interface RequestFactory {
    fun create(url: String, socketOptions: SessionConfig.Options): SocketClient
}
