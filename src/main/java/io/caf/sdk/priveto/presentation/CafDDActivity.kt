/*
 * Starts the document detector screen from a DetectorConfig passed in the starting intent, and
 * reports its outcome through the static sdkCallback. onCreate reads the config, copies each
 * option that is set onto a PriveTo.Builder, puts the built object into an explicit intent for
 * PriveToActivity and starts it through resultLauncher. The launcher's callback sends a successful
 * PriveToResult to onSuccess. A non-OK result code, a missing result or a failed result goes to
 * onError through createErrorResult. The callback then finishes the activity. A saved-state flag
 * stops onCreate from launching the detector again after recreation, and nothing is reported while
 * sdkCallback is null.
 */
package io.caf.sdk.priveto.presentation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.dorlemex.priveto.PriveToActivity
import com.dorlemex.priveto.input.CafStage
import com.dorlemex.priveto.input.CaptureStage
import com.dorlemex.priveto.input.PriveTo
import com.dorlemex.priveto.input.PreviewSettings
import com.dorlemex.priveto.input.CameraIdleHandler
import com.dorlemex.priveto.output.failure.SDKFailure
import app.priveto.DetectorConfig
import app.priveto.DDServiceCallback
import failures.ErrorResult
import failures.InvalidFailure
import failures.LibraryFailure
import failures.NetworkFailure
import failures.PermissionFailure
import failures.ServerFailure
import failures.StorageFailure
import io.caf.sdk.commons.CafEnvironment
import io.caf.sdk.commons.CafErrorType
import io.caf.sdk.core.CafServiceResult
import io.caf.sdk.core.R
import platform.Platform
import app.scanner.support.ScannerUtils
import com.dorlemex.priveto.output.PriveToResult
import tasks.DispatchTask
import strings.StringDecryptor

internal class CafDDActivity : AppCompatActivity() {

    /**
     * The extra must be present: the non-null assertion throws when this is first read, on the
     * first onCreate.
     */
    private val ddConfig: DetectorConfig by lazy {
        intent.parcelable(EXTRA_DOCUMENT_DETECTOR_CONFIG)!!
    }

    /**
     * This is registered as a field initializer so registration happens before the activity is
     * started, which the Activity Result API requires. The same registration also receives a
     * result delivered after recreation.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        if (result.resultCode != Activity.RESULT_OK) {
            // Any code other than RESULT_OK, including RESULT_CANCELED, is reported with error
            // type 0 and the default message, because no failure is passed.
            sdkCallback?.onError(
                result = createErrorResult(activity = this),
            )
        } else {
            // The detector's result: a success, or the failure it ended in
            @Suppress("DEPRECATION")
            val detectorResult = result.data?.getSerializableExtra(DispatchTask.RESULT_EXTRA) as PriveToResult?
            if (detectorResult != null && detectorResult.isSuccess) sdkCallback?.onSuccess(detectorResult)
            else sdkCallback?.onError(createErrorResult(activity = this, sdkFailure = detectorResult?.sdkFailure))
        }
        // The activity finishes after either branch, so it does not stay open once the detector
        // returns.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a recreation the detector has already been launched, so onCreate returns here. Its
        // result still reaches resultLauncher.
        if (savedInstanceState?.getBoolean("DD_INITIALIZED", false) == true) return

        val intent = Intent(this@CafDDActivity, PriveToActivity::class.java)

        val config = ddConfig
        // This throws IllegalArgumentException with the localized message when priveToConfig is
        // null or its flow is empty. As a result, stepConfig below is non-null on every path that
        // continues.
        require(!config.priveToConfig?.flow.isNullOrEmpty()) {
            getString(R.string.document_steps_are_required)
        }

        // A null mobileToken throws here, before any other option is applied.
        val builder = PriveTo.Builder(config.mobileToken!!)
        config.personId?.let { builder.personId = it }
        // The when has no else branch, so it must cover every CafEnvironment value, and a new
        // value fails to compile until it is mapped.
        config.environment?.let { environment ->
            builder.setStage(
                when (environment) {
                    CafEnvironment.PROD -> CafStage.PROD
                    CafEnvironment.BETA -> CafStage.BETA
                    CafEnvironment.DEV -> CafStage.DEV
                },
            )
        }
        config.colorConfig?.let { builder.colorConfiguration = it }

        val stepConfig = config.priveToConfig
        if (stepConfig != null) {
            // Flow entries that are not PriveToStep are dropped without notice, so steps can end
            // up empty even though the require check passed.
            builder.steps = stepConfig.flow.filterIsInstance<com.dorlemex.priveto.input.PriveToStep>().toTypedArray()
            stepConfig.requestTimeout?.let { builder.requestTimeout = it }
            stepConfig.uploadSettings?.let { builder.uploadSettings = it }

            val manualCaptureEnabled = stepConfig.manualCaptureEnabled
            if (manualCaptureEnabled != null || stepConfig.manualCaptureTime != null) {
                // The time is given in seconds; the automatic stage runs that long (in ms) before the manual one
                val automaticDuration = stepConfig.manualCaptureTime?.let { it * 1000L }
                // Worked cases: enabled null with time 5 gives an automatic stage of 5000 ms, then
                // a manual stage. Enabled true with time 3 gives 3000 ms automatic, then manual.
                // Enabled true with no time gives manual only. Enabled false gives a single
                // automatic stage, whose duration is null when no time is set.
                val stages = when {
                    manualCaptureEnabled == false -> arrayOf(
                        CaptureStage(CameraIdleHandler.AUTOMATIC, automaticDuration, true),
                    )
                    manualCaptureEnabled == true && automaticDuration != null -> arrayOf(
                        CaptureStage(CameraIdleHandler.AUTOMATIC, automaticDuration, true),
                        CaptureStage(CameraIdleHandler.MANUAL, null, false),
                    )
                    manualCaptureEnabled == true -> arrayOf(
                        CaptureStage(CameraIdleHandler.MANUAL, null, false),
                    )
                    automaticDuration != null -> arrayOf(
                        CaptureStage(CameraIdleHandler.AUTOMATIC, automaticDuration, true),
                        CaptureStage(CameraIdleHandler.MANUAL, null, false),
                    )
                    else -> null
                }
                // With neither option set, builder.captureStages keeps the builder's own value.
                if (stages != null) {
                    builder.captureStages = stages
                }
            }

            stepConfig.quality?.let { builder.quality = it }
            stepConfig.soundEnabled?.let { builder.soundEnabled = it }
            stepConfig.proxySettings?.let { builder.proxySettings = it }
            stepConfig.previewShow?.let { builder.previewSettings = PreviewSettings(it) }
            stepConfig.language?.let { builder.language = it }
            stepConfig.documentOptions?.let { builder.documentOptions = it.toTypedArray() }
            stepConfig.platform?.let { platform ->
                when (platform) {
                    // Any other Platform value leaves builder.platform unchanged.
                    Platform.NATIVE_ANDROID -> builder.platform = Platform.NATIVE_ANDROID
                    Platform.FLUTTER_ANDROID -> builder.platform = Platform.FLUTTER_ANDROID
                    Platform.REACT_NATIVE_ANDROID -> builder.platform = Platform.REACT_NATIVE_ANDROID
                    else -> Unit
                }
            }
            stepConfig.analyticsEnabled?.let { builder.analyticsEnabled = it }
            stepConfig.useDebug?.let { builder.debugEnabled = it }
            stepConfig.emulatorCheckEnabled?.let { builder.emulatorCheckEnabled = it }
            stepConfig.compressionQuality?.let { builder.compressionQuality = it }
            ScannerUtils.globalSettings?.let { builder.globalSettings = it }
        }
        // This is set after every config value, so the config cannot override it.
        builder.sdkName = "caf_sdk"

        val detector = builder.build()
        // Under the key PriveToActivity reads its parameters from
        intent.putExtra(StringDecryptor.decrypt(-18730168711096L), detector)
        resultLauncher.launch(intent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("DD_INITIALIZED", true)
    }

    companion object {
        /** The extra CafPriveToService puts the DetectorConfig under. */
        const val EXTRA_DOCUMENT_DETECTOR_CONFIG = "DD_CONFIG"

        /**
         * This static callback is shared by every instance and is read when the result arrives, so
         * it must be set before this activity starts.
         */
        var sdkCallback: DDServiceCallback? = null

        /**
         * Converts an [SDKFailure] into a [CafServiceResult.Error].
         *
         * @param sdkFailure Failure to be converted; without one the error type is 0.
         * @param defaultMessage Error message to be emitted if [sdkFailure] is null or has no message.
         * @return Error representing the [SDKFailure].
         */
        fun createErrorResult(
            activity: CafDDActivity,
            sdkFailure: SDKFailure? = null,
            defaultMessage: String = activity.getString(R.string.default_message),
        ): CafServiceResult.Error {
            // The first matching type wins, so an object matching several checks maps to the
            // earliest one. A subtype with no match maps to UNKNOWN.
            val errorType = sdkFailure?.let {
                when (it) {
                    is InvalidFailure -> CafErrorType.INVALID_EXCEPTION
                    is LibraryFailure -> CafErrorType.LIBRARY_EXCEPTION
                    is NetworkFailure -> CafErrorType.NETWORK_EXCEPTION
                    is PermissionFailure -> CafErrorType.PERMISSION_EXCEPTION
                    is ErrorResult -> CafErrorType.SECURITY_EXCEPTION
                    is ServerFailure -> CafErrorType.SERVER_EXCEPTION
                    is StorageFailure -> CafErrorType.STORAGE_EXCEPTION
                    else -> CafErrorType.UNKNOWN
                }
            }

            // The error code is the enum ordinal, so reordering CafErrorType changes the numbers
            // reported. With no failure the code is 0 and the message is defaultMessage.
            return CafServiceResult.Error(
                errorType = errorType?.ordinal ?: 0,
                errorMessage = sdkFailure?.message ?: defaultMessage,
            )
        }
    }
}
