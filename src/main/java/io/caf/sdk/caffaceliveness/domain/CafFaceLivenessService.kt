/*
 * Starts the face liveness SDK for one service request. It fills the shared FaceLivenessConfig
 * singleton from the builder and derives the stage, reverse-proxy URLs and feature flags from it.
 * It then builds a FaceLivenessSdk wired to a FaceLivenessListener that carries the callback. A
 * process-wide SdkStartState flag lets only the first call through the start path, and later calls
 * just log. On that first call the SDK instance gets its context and tokens, analytics and a crash
 * state holder are set up, configuration, app and device events are logged, and the start event is
 * sent last.
 */
package io.caf.sdk.caffaceliveness.domain

import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import app.crashreport.CrashHandler
import environment.Stage
import tracking.AnalyticsEvent
import io.caf.sdk.common.analytics.CafAnalytics
import io.caf.sdk.commons.CafEnvironment
import io.caf.sdk.commons.CafErrorType
import io.caf.sdk.commons.CafSdkProvider
import io.caf.sdk.core.CafBaseServiceHandler
import io.caf.sdk.core.CafCoreServices
import io.caf.sdk.core.CafServiceResult
import java.lang.ref.WeakReference
import app.liveness2.FaceLivenessConfig
import liveness.FaceLivenessListener
import logging.Logger
import platform.toPlatform
import caf.properties.AppIdentifiedProperties
import caf.properties.CafDeviceIdentifiedProperties
import caf.properties.ConfigurationProperties
import sdk.FaceLivenessError
import app.intent.FaceLivenessSdk
import sdk.SdkStage
import app.intent.SdkType
import state.SdkStartState

internal class CafFaceLivenessService: CafBaseServiceHandler<CafSdkProvider.Builder>() {
    override val name: CafCoreServices = CafCoreServices.FACE_LIVENESS

    override suspend fun process(
        context: Context,
        sessionId: String,
        builder: CafSdkProvider.Builder,
        extras: Boolean,
        devTeamMode: Boolean,
        callBack: (CafServiceResult) -> Unit
    ) {
        // The shared config is created only when none exists. An existing instance is reused, so
        // fields not written below, such as faceLivenessConfig, keep whatever value they already
        // had.
        if(FaceLivenessConfig.instance == null){
            FaceLivenessConfig.instance = FaceLivenessConfig(null, null, null, null, null)
        }

        // These four fields are overwritten on every call, so the builder's current values replace
        // any left from an earlier run.
        FaceLivenessConfig.instance!!.mobileToken = builder.mobileToken
        FaceLivenessConfig.instance!!.personId = builder.personId
        FaceLivenessConfig.instance!!.environment = builder.environment
        FaceLivenessConfig.instance!!.colorConfiguration  = builder.configuration.colorConfig
        // The listener holds the caller's callBack, the devTeamMode flag and this service, which
        // is how SDK results reach the caller.
        val result = FaceLivenessListener(callBack, devTeamMode, this)

       val config = FaceLivenessConfig.instance!!

        // A null environment falls back to PROD.
        val stage = when (config.environment) {
            CafEnvironment.PROD -> SdkStage.PROD
            CafEnvironment.BETA -> SdkStage.BETA
            CafEnvironment.DEV -> SdkStage.DEV
            null -> SdkStage.PROD
        }

        val colorConfig = config.colorConfiguration

        // Ensures a trailing slash: "host/api" becomes "host/api/", while "host/api/" stays
        // unchanged. The value is null when no reverse-proxy config is set.
        val authBaseUrl = (config.faceLivenessConfig?.reverseProxyConfig?.authBaseUrl)?.let {
            if (it.endsWith("/"))  it else "$it/"
        }
        val livenessBaseUrl = (config.faceLivenessConfig?.reverseProxyConfig?.livenessBaseUrl)?.let {
            if ( it.endsWith("/"))  it else "$it/"
        }
        val certificates: List<String>? = config.faceLivenessConfig?.reverseProxyConfig?.certificates

        // Each setting has a default for when faceLivenessConfig is null: false for the booleans,
        // NATIVE_ANDROID for sdkType and -1 for the retry limit.
        val loadingScreenEnabled = config.faceLivenessConfig?.loading ?: false
        val screenCaptureEnabled = config.faceLivenessConfig?.screenCaptureEnabled ?: false
        val debugModeEnabled = config.faceLivenessConfig?.debugModeEnabled ?: false
        val sdkType = config.faceLivenessConfig?.sdkType ?: SdkType.NATIVE_ANDROID
        val executeFaceAuth = config.faceLivenessConfig?.executeFaceAuth ?: false
        val maxFaceCaptureRetryAttempts =
            config.faceLivenessConfig?.maxRetryAttempts ?: -1

        // One-to-one translation from SdkStage to the platform Stage used by FaceLivenessSdk.
        val platformStage = when (stage) {
            SdkStage.DEV -> Stage.DEV
            SdkStage.BETA -> Stage.BETA
            SdkStage.PROD -> Stage.PROD
        }

        // The logger is shared through a weak reference, created again once it has been collected
        if (Logger.instance?.get() == null) {
            Logger.instance = WeakReference(Logger(debugModeEnabled))
        }
        // Read back through the weak reference, so logger is nullable and every log call below
        // uses a safe call.
        val logger = Logger.instance?.get()

        // debugEnabled is fed from screenCaptureEnabled and verboseLogging from
        // loadingScreenEnabled. The configuration event below reads them back under those screen
        // names.
        val sdkInstance = FaceLivenessSdk(
            apiStage = platformStage,
            sdkPlatform = sdkType,
            reverseProxyAuthBaseUrl = authBaseUrl,
            reverseProxyLivenessBaseUrl = livenessBaseUrl,
            certificates = certificates,
            debugEnabled = screenCaptureEnabled,
            verboseLogging = loadingScreenEnabled,
            faceLivenessListener = result,
            logger = logger,
            executeFaceAuth = executeFaceAuth,
            color = colorConfig,
            maxRetryAttempts = maxFaceCaptureRetryAttempts
        )
        // The non-null assertions throw if the builder left mobileToken or personId null. This
        // happens before the start flag is touched, so such a call leaves the SDK unstarted.
        val mobileToken = config.mobileToken!!
        val personId = config.personId!!

        // The flag is read and set inside one synchronized block, so among concurrent callers only
        // the first sees false and runs the start path.
        val alreadyStarted = synchronized(SdkStartState) {
            SdkStartState.started.also { SdkStartState.started = true }
        }
        if(alreadyStarted) {
            sdkInstance.logger?.log("[CafFaceLivenessSDK][startSDK] - SDK already started")
        } else {
            synchronized(SdkStartState) { SdkStartState.started = true }
            sdkInstance.context = context
            sdkInstance.livenessToken = mobileToken
            sdkInstance.authToken = personId
            sdkInstance.apiBaseUrl = sessionId

            sdkInstance.logger?.log("[CafFaceLivenessSDK][startSDK] - Starting CafFaceLiveness SDK")

            CafAnalytics.initAnalytics(
                stage = sdkInstance.apiStage.toString(),
                sessionId = sessionId,
                platform = sdkInstance.sdkPlatform.toPlatform(),
                mobileToken = mobileToken,
                personId = personId,
                sdkName = "CafFaceLivenessSDK",
                sdkVersion = "3.0.7"
            )

            // The crash state holder is created only if this SDK instance has none. It is rooted
            // at the app's files directory and tagged with the session, platform, stage and
            // tokens.
            if(sdkInstance.stateHolder == null) {
                sdkInstance.stateHolder = CrashHandler.createStateHolder(
                    context.filesDir.path,
                    sessionId,
                    sdkInstance.sdkPlatform.toPlatform(),
                    sdkInstance.apiStage.toString(),
                    mobileToken,
                    personId,
                    applicationId = "CafFaceLivenessSDK",
                    applicationVersionCode = "3.0.7"
                )
            }
            // The start event is logged before the configuration event. That event records absent
            // proxy URLs as empty strings and certificates through toString, so a null list
            // appears as the text null.
            CafAnalytics.logStartSdkEvent(
                context,
                "caf_face_liveness",
            )

            // Log SDK configuration
            CafAnalytics.logEvent(
                AnalyticsEvent.SDK_CONFIGURATION,
                ConfigurationProperties(
                    configuration = "builder",
                    requestParams = mapOf(
                        "mobileToken" to mobileToken,
                        "personId" to personId,
                        "sessionId" to sessionId,
                        "sdkPlatform" to sdkInstance.sdkPlatform.toPlatform()
                            .name.lowercase(),
                        "screenCaptureEnabled" to sdkInstance.debugEnabled.toString(),
                        "loadingScreenEnabled" to sdkInstance.verboseLogging.toString(),
                        "authBaseUrl" to (sdkInstance.reverseProxyAuthBaseUrl ?: ""),
                        "livenessBaseUrl" to (sdkInstance.reverseProxyLivenessBaseUrl ?: ""),
                        "certificates" to sdkInstance.certificates.toString(),
                        "sdkName" to "CafFaceLivenessSDK",
                        "sdkVersion" to "3.0.7"
                    )
                )
            )

            // Extract and log app identification
            val appName = context.applicationInfo.loadLabel(context.packageManager).toString()

            // Falls back to "1.0.0" when the package has no versionName, and to "Unknown" if the
            // package lookup throws.
            val versionName = try {
                val packageInfo = context.packageManager.getPackageInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                )
                packageInfo.versionName ?: "1.0.0"
            } catch (e: PackageManager.NameNotFoundException) {
                "Unknown"
            } catch (e: NullPointerException) {
                "Unknown"
            }

            // Uses the app label and version resolved above.
            CafAnalytics.logEvent(
                AnalyticsEvent.APP_IDENTIFIED,
                AppIdentifiedProperties(appName = appName, appVersion = versionName)
            )

            // Extract and log device identification
            val deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "Unknown"

            // ANDROID_ID is replaced by "Unknown" when the system returns null.
            CafAnalytics.logEvent(
                AnalyticsEvent.DEVICE_IDENTIFIED,
                CafDeviceIdentifiedProperties(deviceId = deviceId)
            )

            // The start request goes out only after analytics and the crash state holder are
            // ready, so events from it can be recorded.
            sdkInstance.logger?.log("[CafFaceLivenessSDK][startSDK] - RequestStartSdk")
            sdkInstance.sendStartSdkEvent(context, sessionId, mobileToken, personId)

        }

    }

    /**
     * An exhaustive when over all eight FaceLivenessError values, used as an expression, so a new
     * constant stops compilation until it is mapped. Only ERROR changes name, becoming
     * GENERIC_ERROR.
     */
    fun toCafErrorType(error: FaceLivenessError): CafErrorType {
        return when (error) {
            FaceLivenessError.ERROR -> CafErrorType.GENERIC_ERROR
            FaceLivenessError.CAMERA_PERMISSION -> CafErrorType.CAMERA_PERMISSION
            FaceLivenessError.NETWORK_EXCEPTION -> CafErrorType.NETWORK_EXCEPTION
            FaceLivenessError.SERVER_EXCEPTION -> CafErrorType.SERVER_EXCEPTION
            FaceLivenessError.TOKEN_EXCEPTION -> CafErrorType.TOKEN_EXCEPTION
            FaceLivenessError.LIVENESS_EXCEPTION -> CafErrorType.LIVENESS_EXCEPTION
            FaceLivenessError.UNSUPPORTED_DEVICE -> CafErrorType.UNSUPPORTED_DEVICE
            FaceLivenessError.FINGERPRINT_EXCEPTION -> CafErrorType.FINGERPRINT_EXCEPTION
        }
    }
}
