/*
 * Sets up a face liveness session and shows a retry screen when a capture fails. Construction gets
 * a view model and a dispatcher from ServiceModule, registers the instance in CallbackHolder and
 * then launches SdkInitJob, which runs SessionStarter with this instance. sendStartSdkEvent sends
 * this instance's configuration to that view model as one start event. showRetryScreen checks
 * retryCount against maxRetryAttempts. It either ends the flow with RetriesExhausted and the
 * failure callback, or opens CafFaceLivenessRetryActivity carrying a broadcast PendingIntent for
 * the retry.
 */
package app.intent

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import app.session.state.LivenessViewModel as CapturingStateViewModel
import app.session.state.RetriesExhausted
import app.session.state.StartSdkRequest as StartSdkEvent
import app.di.ServiceModule
import environment.Stage
import io.caf.sdk.caffaceliveness.CafFaceLivenessRetryActivity
import io.caf.sdk.commons.CafColorConfiguration
import liveness.FaceLivenessListener
import logging.Logger as SdkLogger
import platform.toPlatform
import app.crashreport.CrashHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A maxRetryAttempts of -1 allows unlimited retries. Any other value of zero or below allows none.
 */
class FaceLivenessSdk(
    val apiStage: Stage,
    val sdkPlatform: SdkType,
    val reverseProxyAuthBaseUrl : String?,
    val reverseProxyLivenessBaseUrl : String?,
    val certificates : List<String>?,
    val debugEnabled: Boolean,
    val verboseLogging: Boolean,
    val faceLivenessListener: FaceLivenessListener,
    val logger: SdkLogger?,
    val executeFaceAuth: Boolean,
    val color: CafColorConfiguration?,
    val maxRetryAttempts: Int
) {
    /**
     * This must be assigned before showRetryScreen runs, because that method reads it and an
     * unassigned lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    var livenessToken : String? = null
    var authToken : String? = null
    var apiBaseUrl : String? = null
    val viewModel: CapturingStateViewModel
    val sdkTag: String = "caf_sdk"
    var stateHolder: CrashHandler? =  null
    /**
     * Within this class only showRetryScreen changes this value. It goes up by one each time the
     * screen is shown.
     */
    var retryCount: Int = 0

    init {
        val coroutineDispatcher = ServiceModule().dispatcherFactory()
        viewModel = ServiceModule().viewModelFactory()
        logger?.log("[CafFaceLivenessSDK] - Init")

        // Keep the most recently created SDK instance until it closes (SdkClosedEvent drops it): the
        // retry screen's receiver restarts it, so it must outlive its screens
        synchronized(CallbackHolder.lock) {
            // Each new instance replaces the previous one.
            CallbackHolder.pendingCallback.set(this)
        }
        // The launch comes after viewModel is assigned and the instance is registered, so the job
        // never sees an uninitialized view model. The scope is not kept, so nothing here can
        // cancel the job.
        CoroutineScope(coroutineDispatcher).launch(block = SdkInitJob(this, null))
        logger?.log("[CafFaceLivenessSDK] - CafFaceLivenessSDK Created!")
    }

    companion object
    {
        @JvmStatic
        fun showRetryScreen(sdk: FaceLivenessSdk, error: String, onFailureCallback: () -> Unit) {
            // With maxRetryAttempts 2, the first two calls show the retry screen. The third dispatches
            // RetriesExhausted and calls onFailureCallback.
            if (sdk.maxRetryAttempts != -1 && (sdk.maxRetryAttempts <= 0 || sdk.retryCount >= sdk.maxRetryAttempts)) {
                sdk.viewModel.onEvent(RetriesExhausted)
                onFailureCallback()
                return
            }

            // The count goes up before the activity starts. With maxRetryAttempts 1, the first
            // call shows the screen and the second call fails.
            sdk.retryCount++
            sdk.logger?.log("[CafFaceLivenessSDK] - Showing retry screen")
            val context = sdk.context
            val livenessConfig = sdk.color
            SdkLogger.instance?.get()?.log("[requestIntent] - New pending intent for: " + context.packageName)
            val applicationContext = context.applicationContext
            // Setting the package limits the broadcast to receivers inside the host app.
            val retryIntent = Intent("io.caf.sdk.caffaceliveness.RetryReceiver.ACTION_RETRY").apply {
                setPackage(context.packageName)
            }
            // The fixed request code 10000 and FLAG_UPDATE_CURRENT make every call reuse one
            // PendingIntent and refresh its intent. FLAG_IMMUTABLE stops the activity that
            // receives it from changing that intent.
            val pendingIntent = PendingIntent.getBroadcast(
                applicationContext,
                10000,
                retryIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val intent = Intent(context, CafFaceLivenessRetryActivity::class.java).apply {
                // NEW_TASK is needed because the context may not be an Activity, and starting an
                // activity from such a context without this flag throws.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK;
                putExtra("RETRY_PENDING", pendingIntent)
                putExtra("ERROR_MESSAGE", error)
                livenessConfig?.let { putExtra("FL_CONFIG", it as Parcelable) }
            }
            context.startActivity(intent)
        }
    }

    /**
     * This uses the context argument, not the context field, and does not assign the field.
     */
    fun sendStartSdkEvent(context: Context, referenceId: String, baseUrl: String, version: String) {
        logger?.log("[CafFaceLivenessSDK] - sendStartSdkEvent")
        val platform = sdkPlatform.toPlatform()
        viewModel.onEvent(StartSdkEvent(context, apiStage, referenceId, platform, debugEnabled, baseUrl, version, reverseProxyAuthBaseUrl, reverseProxyLivenessBaseUrl, certificates, executeFaceAuth))
    }
}

/** The SDK's start job: hands every event of its view model to a ServiceEventHandler. */
class SdkInitJob(private val sdk: FaceLivenessSdk, private val unused: Any?) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * The scope and the second constructor argument are ignored. The job runs only
     * SessionStarter.start for this SDK.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = SessionStarter(sdk).start()
}
