/*
 * Shows a loading screen that the user cannot dismiss, and finishes it when a broadcast with the
 * close-loading action arrives. The receiver is registered in onCreate and unregistered in
 * onDestroy, so it listens only while the activity exists.
 */
package io.caf.sdk.common.androidshared.presentation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import io.caf.sdk.commons.R

class CafLoadingActivity : AppCompatActivity() {

    private var closeReceiver: BroadcastReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.caf_loading_screen_layout)
        // Taps outside the window must not close the screen; only the close broadcast ends it.
        this.setFinishOnTouchOutside(false)
        val filter = IntentFilter()
        filter.addAction("io.caf.sdk.CLOSE_LOADING_SCREEN")
        closeReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                finish()
            }
        }
        // The overload that takes flags exists only from API 33. Apps targeting 33 or higher pass
        // RECEIVER_NOT_EXPORTED, so broadcasts from other apps never reach this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            applicationInfo.targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(closeReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
           registerReceiver(closeReceiver, filter)
        }
    }

    override fun onBackPressed() {
        // do not allow back pressed
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the field after unregistering stops a second unregister, which would throw.
        closeReceiver?.let { unregisterReceiver(it) }
        closeReceiver = null
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
