package com.jallelor.sdk.core.report

import Ua.c0_2
import com.jallelor.sdk.core.flow3.ImportSource
import com.jallelor.sdk.core.pinning.CertificatePinner
import com.jallelor.sdk.core.websocket.WebSocketConnection
import okhttp3.Request

internal object HttpClientFactory {
    fun createService(
        host: String,
        options: ImportSource.Options
    ) = createCallFactory(host, options)

    private fun createCallFactory(
        host: String,
        options: ImportSource.Options
    ) : WebSocketConnection
    {
        val httpClient = c0_2(
            newPinnedBuilder(host, options)
        )

        val request = buildRequest(host)

        return WebSocketConnection(httpClient, request)
    }

    /**
     * The timeout applies whether or not pinning was configured.
     */
    private fun newPinnedBuilder(
        host: String,
        options: ImportSource.Options
    ) = collectHeaderNames(host, options).apply {
        // timeout in seconds
        a(options.timeout.toLong())
    }

    /**
     * Duplicate item names collapse into one entry; with no items, no certificate pinner is built.
     */
    private fun collectHeaderNames(
        host: String,
        options: ImportSource.Options
    ) = options.items
        .map { certPin -> certPin.name }
        .toSet()
        .let { headers ->
            if (headers.isNotEmpty()) {
                createPinnedBuilder(host, headers)
            } else {
                c0_2.a_2()
            }
        }

    private fun createPinnedBuilder(
        host: String,
        certHeaders: Set<String>
    ) = c0_2.a_2().apply {
        // The pin uses only the host extracted from the URL, while the request keeps the full
        // string.
        val pinner = CertificatePinner.fromProvider(
            provider = CertificatePinner.CertificatePin(
                host = HostExtractor.hostOf(host),
                headers = certHeaders
            )
        )
        // a changed pinner invalidates state derived from the previous one
        if (pinner != w) {
            E = null
        }
        w = pinner
    }

    private fun buildRequest(host: String) = Request.Builder().run {
        // OkHttp throws IllegalArgumentException here unless host is a valid http, https, ws or
        // wss URL.
        url(host)
        addHeader("User-Agent", "native-face")
        build()
    }
}
