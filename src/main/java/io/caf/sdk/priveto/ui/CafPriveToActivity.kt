/*
 * Hosts the detector screen. It inflates the layout, pads the root view by the system bar insets
 * under edge-to-edge drawing, and runs priveToLifecycleRoutine in lifecycleScope, which cancels it
 * when the activity is destroyed. The shouldNavigateToNextStep flag survives recreation through
 * the saved bundle. onResume consumes the flag and posts a title TakePictureEvent. postEvent hands
 * each event to PriveToLambda on a new Default-dispatcher coroutine.
 */
package io.caf.sdk.priveto.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import app.priveto.PriveToLambda
import app.events.DetectorEvent
import app.events.priveToLifecycleRoutine
import events.TakePictureEvent
import io.caf.sdk.core.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

internal class CafPriveToActivity : AppCompatActivity() {

    /**
     * This flag is read and cleared in onResume and carried across recreation by
     * onSaveInstanceState and onCreate.
     */
    var shouldNavigateToNextStep = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_caf_document_detector)

        ViewCompat.setOnApplyWindowInsetsListener(
            findViewById<View>(
                R.id.cl_activity_caf_document_detector
            )
        ) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // The insets are returned unconsumed, so child views still receive them.
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // Restores a pending navigation to the next step saved before the activity was recreated.
        // See the onResume and onSaveInstanceState methods.
        shouldNavigateToNextStep =
            savedInstanceState?.getBoolean("SHOULD_NAVIGATE_TO_NEXT_STEP", false) ?: false

        // The routine is launched again on every onCreate, including after a configuration change.
        lifecycleScope.launch { priveToLifecycleRoutine(activity = this@CafPriveToActivity) }
    }

    override fun onResume() {
        super.onResume()

        if (shouldNavigateToNextStep) {
            // After consuming the flag, set it to false,
            // so we don't navigate to the next step if another "config change" occurs.
            shouldNavigateToNextStep = false

            // Posting defers the event to a later main-loop pass, after onResume has returned.
            Handler(Looper.getMainLooper()).post {
                postEvent(event = TakePictureEvent.Title(msg = getString(R.string.document_detector_take_the_picture)))
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putBoolean("SHOULD_NAVIGATE_TO_NEXT_STEP", shouldNavigateToNextStep)
    }

    companion object {
        var navigationEnabled: Boolean? = null

        var debugFlag: Boolean? = false

        fun postEvent(event: DetectorEvent) {
            // This scope is not tied to any lifecycle, so events outlive the activity, and events
            // posted in a row run concurrently with no guaranteed order.
            CoroutineScope(Dispatchers.Default).launch {
                PriveToLambda(event)
            }
        }
    }
}
