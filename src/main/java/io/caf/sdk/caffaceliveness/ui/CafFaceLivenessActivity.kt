/*
 * Hosts the face liveness layout edge to edge and keeps one LivenessController in a companion
 * field shared by every instance; it is created on the first onCreate that finds none and cleared
 * on destroy.
 */
package io.caf.sdk.caffaceliveness.ui

import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import controller.LivenessController
import io.caf.sdk.caffaceliveness.R

internal class CafFaceLivenessActivity : AppCompatActivity() {

    companion object {
        internal var livenessController: LivenessController? = null
        private var isLivenessReady: Boolean? = null
        private var isCaptureStarted: Boolean? = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_face_liveness)
        // The listener hands the insets back unchanged and applies no padding of its own.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.main)) { _, insets ->
            insets
        }
        // A recreated activity reuses a controller that is still set instead of building a second
        // one.
        if (livenessController == null) livenessController =
            LivenessController(this, 10)
    }

    override fun onDestroy() {
        // Clearing it here makes the next onCreate build a fresh controller.
        livenessController = null
        super.onDestroy()
    }
}
