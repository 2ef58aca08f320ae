/*
 * Reads whether the device is charging from the battery service and records that flag into the
 * incoming Config under this check's label.
 */
package com.jallelor.sdk.core.callback

import config.Config
import android.content.Context
import android.os.BatteryManager

internal class BatteryChargingCheck(context: Context) : BaseCheck("battery_charging") {
    private val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager

    private fun getCharging() = batteryManager.isCharging

    override fun onValue(data: Config?) {
        // Callers must pass a non-null Config, or the cast throws.
        dispatch(data as Config)
    }

    private fun dispatch(config: Config) {
        config.recordStatus(label, getCharging())
    }
}
