package com.jallelor.sdk.core.cache

import java.io.File

/**
 * Neither method returns a result or reports failure to callers.
 */
object FileSender {

    @JvmStatic
    fun sendFile(file: File, mimeType: String) {
        // Only resolves the path; nothing is sent
        file.absolutePath
    }

    @JvmStatic
    fun sendBytes(bytes: ByteArray) {
        // Only builds the message; nothing is sent
        "Sending... size = " + bytes.size
    }
}
