/*
 * Controls an Android window's screen brightness and keep-screen-on flag; each internal function
 * delegates to a private helper, and brightness goes through the window's layout attributes.
 */
@file:JvmName("WindowHelper")

package com.jallelor.sdk.core.util

import android.view.Window
import android.view.WindowManager

// A negative value hands brightness control back to the system setting.
internal fun resetScreenBrightness(window: Window) {
    setWindowBrightness(window, -1.0f)
}

internal fun clearKeepScreenOn(window: Window) {
    clearWindowFlags(window)
}

internal fun setScreenBrightness(window: Window, screenBrightness: Float) {
    setWindowBrightness(window, screenBrightness)
}

private fun clearWindowFlags(window: Window) {
    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
}

private fun setWindowBrightness(window: Window, screenBrightness: Float) {
    val layoutParams = window.attributes
    layoutParams.screenBrightness = screenBrightness
    // Assigning the attributes back makes the window apply the new brightness; editing the fetched
    // object alone is not enough.
    window.attributes = layoutParams
}
