package com.jallelor.sdk.core.cache

import app.error2.Certificate

/**
 * The settings of a streaming session's connection.
 */
class SessionConfig {

    /**
     * How the socket connects: the certificate pins of the server (SPKI hashes, none for no
     * pinning) and the connect timeout in seconds.
     */
    class Options(val items: List<Certificate>, val timeout: Int)
}
