package com.jallelor.sdk.core.keyfactory

import config.Config
import com.jallelor.sdk.core.capture.CaptureMetrics
import com.jallelor.sdk.core.codec3.Buffer2

/**
 * Factory for creating a [Buffer2] for a given [Config]
 */
object SessionFactory {

    /**
     * Create a [Buffer2] for a given [Config]
     *
     * @param config The [Config] for which to create a [Buffer2]
     */
    @JvmStatic
    fun create(config: Config?): CaptureMetrics =
        Buffer2().also {
            // Without a config the buffer is returned as created
            if (config != null) {
                // The buffer's identity hash is passed along with the buffer and the config; the
                // same new buffer is returned either way.
                Buffer2.init(arrayOf(it, config), -1865948740, 1865948744, System.identityHashCode(it))
            }
        }
}
