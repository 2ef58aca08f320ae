/*
 * Starts the document capture screen for the DOCUMENT_DETECTOR_UI service. process initialises
 * analytics and copies upload, instruction, colour and next-step settings from the builder's
 * configuration into the shared PriveToScreens state. It then installs a DocumentFlowHandler as
 * AppUtils.sharedHelper, sets the activity's static flags and launches the activity. That
 * DocumentFlowHandler later calls back into serviceHandler to run the lookup service.
 */
package app.priveto

import android.content.Context
import android.content.Intent
import app.analytics.Platform
import navigation.NavigationHelper
import app.priveto.PriveToScreens as PriveToUiState
import app.util2.AppUtils
import io.caf.sdk.common.analytics.CafAnalytics
import io.caf.sdk.commons.CafSdkProvider
import io.caf.sdk.core.CafBaseServiceHandler
import io.caf.sdk.core.CafCoreServices
import io.caf.sdk.core.CafServiceHandler
import io.caf.sdk.core.CafServiceResult
import io.caf.sdk.priveto.ui.CafPriveToActivity

internal class PriveToServiceHandler : CafBaseServiceHandler<CafSdkProvider.Builder>() {
    override val name: CafCoreServices
        get() = CafCoreServices.DOCUMENT_DETECTOR_UI

    /**
     * The lookup is built on first access; the cast is unchecked and the value may be null.
     */
    @Suppress("UNCHECKED_CAST")
    internal val serviceHandler: Lazy<CafServiceHandler<CafSdkProvider.Builder>?> =
        lazy { PriveToServiceLookup() as CafServiceHandler<CafSdkProvider.Builder>? }

    override suspend fun process(
        context: Context,
        sessionId: String,
        data: CafSdkProvider.Builder,
        forwardTransitions: Boolean,
        debugFlag: Boolean,
        callback: (CafServiceResult) -> Unit,
    ) {
        val builder = data
        val environment = builder.environment.name
        val mobileToken = builder.mobileToken
        val personId = builder.personId
        CafAnalytics.initAnalytics(environment, sessionId, Platform.NATIVE_ANDROID, mobileToken,
            personId = personId, sdkName = "CAFSDK-${CafCoreServices.DOCUMENT_DETECTOR_UI.name}",
            sdkVersion = "9.15.5")
        // A missing config disables upload, while instructions default to shown.
        val uploadEnabled = NavigationHelper.getDetectorConfig(builder.configuration)?.uploadSettings?.isEnable() ?: false
        PriveToUiState.getInstance().isUploadEnabled = uploadEnabled
        val showInstructions = NavigationHelper.getDetectorConfig(builder.configuration)?.instructionsEnabled ?: true
        PriveToUiState.getInstance().instructionsEnabled = showInstructions
        // Only non-null values overwrite the shared state, so earlier colours or content otherwise
        // remain.
        builder.configuration.colorConfig?.let { PriveToUiState.getInstance().colorConfig = it }
        builder.configuration.nextStepContent?.let { PriveToUiState.getInstance().nextStepContent = it }
        // The helper and the flags below are installed before the activity starts, so both are in
        // place when it runs.
        AppUtils.sharedHelper = DocumentFlowHandler(callback, this, builder, context, sessionId)
        CafPriveToActivity.navigationEnabled = forwardTransitions
        CafPriveToActivity.debugFlag = builder.configuration.enableTransitionScreens
        val intent = Intent(context, CafPriveToActivity::class.java)
        // This flag is needed because the context passed in may not be an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)

    }
}
