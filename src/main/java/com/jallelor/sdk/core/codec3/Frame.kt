package com.jallelor.sdk.core.codec3

/**
 * One output buffer of the video encoder: its bytes, and whether it is the codec's configuration
 * (the decoder's setup), which is sent together with the next frame.
 */
class Frame(private val bytes: ByteArray, private val config: Boolean) {
    fun isEnd(): Boolean = config

    fun toBytes(): ByteArray = bytes
}
