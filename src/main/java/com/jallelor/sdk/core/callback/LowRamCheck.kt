/*
 * Reports whether the device is classed as low-RAM, as the boolean "low_ram", into each delivered
 * Config.
 */
package com.jallelor.sdk.core.callback

import config.Config
import android.app.ActivityManager
import android.content.Context
import com.jallelor.sdk.core.action.Capability

/**
 * Counts as critical only for Capability.Connected.
 */
internal class LowRamCheck(context: Context): BaseCheck("low_ram", setOf(Capability.Connected)) {
    /**
     * Fetched once at construction; the cast throws if the lookup returns null.
     */
    private val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

    override fun onValue(other: Config) {
        reportLowRam(other)
    }

    private fun reportLowRam(callback: Config) =
        callback.putBoolean(label, activityManager.isLowRamDevice)
}
