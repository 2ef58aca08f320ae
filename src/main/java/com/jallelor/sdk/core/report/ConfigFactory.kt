package com.jallelor.sdk.core.report

import android.content.Context
import android.os.Build
import config.Config
import java.util.Locale

/** The client part of a session's client_start: the device, its system and its screen. */
internal object ConfigFactory {

    fun create(context: Context, token: String): Config {
        val metrics = context.resources.displayMetrics
        return Config()
            .put(token, "token")
            .put("android", "os")
            .put(Build.VERSION.SDK_INT, "os_version")
            .put(Build.MANUFACTURER, "manufacturer")
            .put(Build.MODEL, "model")
            .put(Locale.getDefault().toLanguageTag(), "locale")
            .put(metrics.widthPixels, "screen_width")
            .put(metrics.heightPixels, "screen_height")
    }
}
