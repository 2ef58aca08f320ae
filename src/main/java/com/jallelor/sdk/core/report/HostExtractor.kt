package com.jallelor.sdk.core.report

internal object HostExtractor {
    fun hostOf(url: String): String =
        url.replace("https://", "").replace("wss://", "").split("/")[0]
}
