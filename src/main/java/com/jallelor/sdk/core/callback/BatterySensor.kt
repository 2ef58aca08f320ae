package com.jallelor.sdk.core.callback

import config.Config
import android.content.Context
import android.os.BatteryManager

/**
 * Reports the remaining battery charge percent, read from the BatteryManager obtained from the
 * passed context.
 */
internal class BatterySensor(context: Context) : BaseCheck("battery_level") {

    private val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager

    override fun onValue(base: Config?) {
        // Throws if base is null or not a Config.
        reportLevel(base as Config)
    }

    private fun reportLevel(dst: Config) {
        dst.put(queryCapacity(), label)
    }

    /**
     * Percent from 0 to 100; Android may return Integer.MIN_VALUE or 0 when the property is
     * unsupported.
     */
    private fun queryCapacity(): Int =
        batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
}
