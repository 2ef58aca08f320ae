/*
 * Returns the first entry of Build.SUPPORTED_ABIS, the device's most preferred ABI.
 */
package app.analytics

import android.os.Build

object PrimaryAbiProvider : Function0<String> {
    override fun invoke(): String {
        val abis = Build.SUPPORTED_ABIS
        return abis[0]
    }
}
