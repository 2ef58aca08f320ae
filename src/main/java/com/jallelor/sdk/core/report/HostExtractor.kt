package com.jallelor.sdk.core.report

internal object HostExtractor {
    // The host alone: a port in the URL is no part of a pin's host pattern.
    fun hostOf(url: String): String =
        url.replace("https://", "").replace("wss://", "").split("/")[0].substringBefore(':')
}
