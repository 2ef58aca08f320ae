/*
 * Runs a camera capture screen. It hides the window from screenshots unless the launching intent
 * opts in, gets camera permission, then wires the views and starts the camera through the view
 * model. Each value from the view model's response flow settles the outcome. A null value makes
 * the activity read a saved JPEG from internal files, Base64-encode it into a serialized
 * CaptureResult and emit it on the shared CaptureEventBus. A non-null message is emitted as a
 * CaptureResultEvent. Either path then finishes the activity, and on destroy the shared
 * NavigationHelper executor is shut down with a bounded wait.
 */
package io.caf.sdk.caffaceliveness.providers.facetec.capture.presentation

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.binding.CaptureScreenBinding as ScreenBinding
import app.camera.NavigationHelper
import app.capture.ui.CaptureViewModel
import app.error.CaptureResultEvent
import app.error.ValueState
import app.events.CaptureEventBus
import app.message.MessageResource
import app.message.CaptureMessage as CaptureRequest
import caf.capture.CaptureResult
import br.com.renvavex.plataformamobc.R
import app.view.applyTextStyle
import io.caf.sdk.common.analytics.CafAnalytics
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import java.util.concurrent.TimeUnit

internal class CafFaceLivenessCaptureActivity : AppCompatActivity() {

    private lateinit var binding: ScreenBinding
    private val viewModel: CaptureViewModel by viewModels { CaptureViewModel.FACTORY }
    private val internalFilesDir by lazy { this.filesDir }

    private val requiredPermissions = listOf(
        Manifest.permission.CAMERA
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ScreenBinding.inflate(layoutInflater)

        // The extra defaults to false, so FLAG_SECURE is also applied when the caller never sets
        // it.
        val isScreenCaptureEnabled = intent.getBooleanExtra("screenCaptureEnabled", false)
        if (!isScreenCaptureEnabled) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }

        setContentView(binding.root)

        // The spinner stays visible until the response collector in setUpViews receives its first
        // value.
        showProgress(true)

        // On the first missing permission the whole list is requested and onCreate returns, so
        // setUpViews then runs from onRequestPermissionsResult instead of here.
        for (permission in requiredPermissions) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    this,
                    requiredPermissions.toTypedArray(),
                    PERMISSION_REQUEST_CODE
                )
                return
            }
        }
        lifecycleScope.launch { setUpViews() }
    }

    override fun onDestroy() {
        // The executor is only touched once initialized. shutdown lets running tasks finish, and
        // shutdownNow interrupts them if that takes over 1000 ms or the wait itself is
        // interrupted.
        if (NavigationHelper.isExecutorInitialized()) {
            NavigationHelper.executor.apply {
                if (!isShutdown) {
                    shutdown()
                    try {
                        if (!awaitTermination(EXECUTOR_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)) {
                            shutdownNow()
                        }
                    } catch (e: InterruptedException) {
                        shutdownNow()
                    }
                }
            }
        }
        super.onDestroy()
    }

    /**
     * super is not called, so back does not close the screen directly and the view model's finish
     * flow decides how it ends.
     */
    override fun onBackPressed() {
        lifecycleScope.launch { viewModel.finishCaptureFlow(this@CafFaceLivenessCaptureActivity) }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        CafAnalytics.logPermissionsEvent(permissions = permissions, grantResults = grantResults)

        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Only the first result is checked, which matches the single CAMERA entry requested.
            // An empty array, as from a cancelled request, counts as a denial.
            if (grantResults.isNotEmpty() &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED
            ) {
                lifecycleScope.launch { setUpViews() }
            } else {
                lifecycleScope.launch { viewModel.showErrorAndFinishFlow(this@CafFaceLivenessCaptureActivity) }
            }
        }
    }

    private fun setUpViews() {
        binding.titleView.visibility = View.GONE
        binding.titleTextView.applyTextStyle(R.color.caf_capture_title_text)

        binding.imageView.setOnClickListener {
            lifecycleScope.launch { viewModel.finishCaptureFlow(this@CafFaceLivenessCaptureActivity) }
        }

        binding.buttonView.setOnClickListener {
            lifecycleScope.launch { viewModel.startCaptureFlow(this@CafFaceLivenessCaptureActivity) }
        }

        // Forwards the capture outcome to the caller once the flow ends
        lifecycleScope.launch {
            // Every emission hides the spinner and then ends the activity through one of the two
            // emit-and-finish paths.
            viewModel.response.collect { response ->
                showProgress(false)
                if (response == null) {
                    encodeAndUpload()
                } else {
                    submitCapture(response)
                }
            }
        }

        showMessage(MessageResource(R.string.caf_capture_automatic_start_instruction))
        // Posting to contentView defers the camera start until that view is attached, so the
        // preview target exists when startCamera runs.
        binding.contentView.post {
            viewModel.startCamera(this, binding.contentView)
        }
    }

    // Sends the captured image, Base64-encoded inside a JSON result, and closes the screen
    private suspend fun encodeAndUpload() {
        val file = internalFilesDir.resolve("caf_capture.jpg")
        // If the file is missing, an empty payload is still serialized and emitted rather than
        // skipping the event.
        val fileBs64 = if (file.exists()) {
            Base64.encodeToString(file.readBytes(), Base64.DEFAULT)
        } else {
            ""
        }

        CaptureEventBus.events.emit(
            ValueState(Json.encodeToString(CaptureResult.serializer(), CaptureResult(fileBs64)))
        )
        // finish runs only after emit returns, so the result is handed to the bus before the
        // screen closes.
        finish()
    }

    private suspend fun submitCapture(request: CaptureRequest) {
        CaptureEventBus.events.emit(CaptureResultEvent(request))
        finish()
    }

    private fun showProgress(show: Boolean) {
        binding.cafCaptureProgressBar.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun showMessage(message: MessageResource) {
        val titleMessage = message.describe(this)
        when {
            // An empty description sets INVISIBLE rather than GONE, which keeps the title's space
            // in the layout.
            titleMessage.isNotEmpty() -> {
                binding.titleTextView.apply {
                    text = titleMessage
                    visibility = View.VISIBLE
                }
            }

            else -> {
                binding.titleTextView.visibility = View.INVISIBLE
            }
        }
    }

    companion object {

        private const val EXECUTOR_TIMEOUT_MILLIS = 1000L
        private const val PERMISSION_REQUEST_CODE = 1001
    }
}
