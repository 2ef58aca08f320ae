/*
 * Builds a WebSocketConnection for a host from an OkHttp client and a request. The client pins
 * certificates only when the options carry spki values, keyed by the hostname that HostExtractor
 * takes from host; otherwise it is a plain builder. Either way, the connect timeout comes from
 * options.timeout in seconds. The request targets host with a fixed User-Agent header.
 */
package com.jallelor.sdk.core.report

import com.jallelor.sdk.core.cache.SessionConfig
import com.jallelor.sdk.core.pinning.CertificatePinner
import com.jallelor.sdk.core.websocket.WebSocketConnection
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

internal object HttpClientFactory {
    fun createService(
        host: String,
        options: SessionConfig.Options
    ) = createCallFactory(host, options)

    private fun createCallFactory(
        host: String,
        options: SessionConfig.Options
    ) : WebSocketConnection
    {
        val httpClient = newPinnedBuilder(host, options).build()

        val request = buildRequest(host)

        return WebSocketConnection(httpClient, request)
    }

    private fun newPinnedBuilder(
        host: String,
        options: SessionConfig.Options
    ) = collectHeaderNames(host, options).apply {
        // timeout in seconds
        connectTimeout(options.timeout.toLong(), TimeUnit.SECONDS)
    }

    /**
     * Duplicate spki values collapse into one set entry; an empty items list gives an unpinned
     * builder.
     */
    private fun collectHeaderNames(
        host: String,
        options: SessionConfig.Options
    ) = options.items
        .map { certPin -> certPin.spki }
        .toSet()
        .let { headers ->
            if (headers.isNotEmpty()) {
                createPinnedBuilder(host, headers)
            } else {
                OkHttpClient.Builder()
            }
        }

    private fun createPinnedBuilder(
        host: String,
        certHeaders: Set<String>
    ) = OkHttpClient.Builder().apply {
        val pinner = CertificatePinner.toPinner(
            CertificatePinner.CertificatePin(
                hostname = HostExtractor.hostOf(host),
                certs = certHeaders
            )
        )
        certificatePinner(pinner)
    }

    private fun buildRequest(host: String) = Request.Builder().run {
        // The full host string becomes the URL, while pinning uses only the extracted hostname.
        url(host)
        addHeader("User-Agent", "native-face")
        build()
    }
}
