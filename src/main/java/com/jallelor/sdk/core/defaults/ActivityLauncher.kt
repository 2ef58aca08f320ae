/*
 * On teardown, this controller shows an alert built from the session settings, then starts the
 * activity that matches the given orientation as a new task.
 */
package com.jallelor.sdk.core.defaults

import android.content.Context
import android.content.Intent
import app.error2.Orientation
import com.jallelor.sdk.core.flags.ViewSession
import com.jallelor.sdk.core.state.AudioConfig
import com.jallelor.sdk.core.util.BaseController

class ActivityLauncher(
    private val context: Context,
    private val orientation: Orientation,
    private val settings: ViewSession,
) : BaseController(), AudioConfig {

    /**
     * Destroying the controller triggers the launch, so no activity starts before onDestroy is
     * called.
     */
    override fun onDestroy() = launchActivity()

    private fun launchActivity() {
        // The alert is shown before the activity is started.
        AUDIO_CONFIG.showAlert(settings)

        // Each orientation is served by its own activity
        val res = when (orientation) {
            Orientation.PORTRAIT -> PortraitProvider::class.java
            Orientation.LANDSCAPE -> LandscapeProvider::class.java
            Orientation.REVERSE_PORTRAIT -> ReversePortraitProvider::class.java
            Orientation.REVERSE_LANDSCAPE -> ReverseLandscapeProvider::class.java
        }
        context.apply {
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an Activity;
            // Android rejects such launches without it.
            startActivity(Intent(this, res).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) })
        }
    }

}
