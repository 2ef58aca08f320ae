/*
 * Handles the system back press for a SessionActivity. The callback starts enabled. Each press
 * goes through EventDelegate, which launches collectFlow(host) on Dispatchers.Default through the
 * host, then disables the callback and passes the press back to the dispatcher.
 */
package com.jallelor.sdk.core.defaults

import androidx.activity.OnBackPressedCallback
import com.jallelor.sdk.core.util.ArrayInvoker
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class BackPressHandler(private val host: SessionActivity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        EventDelegate.dispatchBackPress(this)
    }

    internal object EventDelegate {
        @JvmStatic
        fun dispatchBackPress(inst: BackPressHandler): Any? {
            // The result is cast to String, so any other return type throws ClassCastException
            // before the launch below runs.
            val stamp = ArrayInvoker.dispatch(
                arrayOf<Any?>(inst), -1006409602, 1006409602,
                System.currentTimeMillis().toInt()
            ) as String
            inst.host.launch(Dispatchers.Default) { collectFlow(inst.host) }
            if (inst.isEnabled) {
                // disable this callback and hand the press back to the dispatcher
                inst.isEnabled = false
                // isEnabled is already false here, so the dispatcher does not call this callback
                // again. Later presses skip it until something enables it again.
                inst.host.onBackPressedDispatcher.onBackPressed()
            }

            return null
        }
    }
}
