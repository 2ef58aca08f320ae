/*
 * Returns the device model string from Build.MODEL on each invocation.
 */
package app.analytics

import android.os.Build

object DeviceModelProvider : () -> String {

    override fun invoke(): String {
        return Build.MODEL
    }
}
