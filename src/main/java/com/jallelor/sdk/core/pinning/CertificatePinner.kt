/*
 * Builds an OkHttp certificate pinner from a hostname and its set of pin hashes. toPinner hands
 * the pin to the outer dispatch, which adds one sha256 entry per hash under that hostname. The
 * nested dispatch maps a case number to the data class's accessors, equality or hash.
 */
package com.jallelor.sdk.core.pinning

object CertificatePinner {

    data class CertificatePin(val hostname: String, val certs: Set<String>) {

        companion object {
            // Routes a call by the sum of the first two selector arguments.
            @JvmStatic
            fun dispatch(args: Array<Any?>, selector: Int, offset: Int, seed: Int): Any? {
                val certificatePin = args[0] as CertificatePin
                // For example, 1 plus 3 gives 4 and returns the hostname, while any sum outside 1
                // to 4 returns hashCode.
                return when (selector + offset) {
                    1 -> certificatePin.certs
                    2 -> certificatePin == args[1]
                    3 -> certificatePin.toString()
                    4 -> certificatePin.hostname
                    else -> certificatePin.hashCode()
                }
            }
        }
    }

    // Pins every certificate hash of the entry to its hostname.
    @JvmStatic
    fun dispatch(args: Array<Any?>, selector: Int, offset: Int, seed: Int): Any? {
        val certificatePin = args[0] as CertificatePin
        val pinBuilder = okhttp3.CertificatePinner.Builder()
        for (cert in certificatePin.certs) {
            val pattern = certificatePin.hostname
            // The sha256/ prefix is added here, so certs must hold only the bare hash.
            pinBuilder.add(pattern, "sha256/$cert")
        }
        return pinBuilder.build()
    }

    @JvmStatic
    fun toPinner(certificatePin: CertificatePin): okhttp3.CertificatePinner {
        return dispatch(arrayOf(certificatePin), 1757689508, -1757689508, System.currentTimeMillis().toInt()) as okhttp3.CertificatePinner
    }
}
