/*
 * Launches the document detector. It copies the builder's token, person, environment, colors and
 * detector steps into the shared DetectorConfig singleton. It stores the result callback in a
 * static field of CafDDActivity. It then starts that activity in a new task, passing the config as
 * an extra. Both the singleton and the callback field are overwritten on every call.
 */
package io.caf.sdk.priveto.domain

import android.content.Context
import android.content.Intent
import app.priveto.DDServiceCallback
import app.priveto.DetectorConfig
import navigation.NavigationHelper
import io.caf.sdk.commons.CafSdkProvider
import io.caf.sdk.core.CafBaseServiceHandler
import io.caf.sdk.core.CafCoreServices
import io.caf.sdk.core.CafServiceResult
import io.caf.sdk.priveto.presentation.CafDDActivity

internal class CafPriveToService : CafBaseServiceHandler<CafSdkProvider.Builder>() {

    override val name: CafCoreServices
        get() = CafCoreServices.DOCUMENT_DETECTOR

    override suspend fun process(
        context: Context,
        tag: String,
        builder: CafSdkProvider.Builder,
        isInternal: Boolean,
        isSilent: Boolean,
        event: (CafServiceResult) -> Unit
    ) {
        // Wraps the caller's event sink together with the silent flag.
        val binding = DDServiceCallback(event, isSilent)

        // The singleton is built with all-null arguments only once; later runs reuse it, and the
        // apply block below overwrites every field it sets.
        if (DetectorConfig.instance == null) {
            DetectorConfig.instance = DetectorConfig(null, null, null, null, null)
        }
        DetectorConfig.instance!!.apply {
            mobileToken = builder.mobileToken
            personId = builder.personId
            environment = builder.environment
            colorConfig = builder.configuration.colorConfig
            // The steps the flow handler stored for this configuration
            priveToConfig = NavigationHelper.getDetectorConfig(builder.configuration)
        }

        // The callback reaches the activity through this static field, not through the intent.
        CafDDActivity.sdkCallback = binding

        Intent(context, CafDDActivity::class.java).apply {
            // NEW_TASK is needed because the context may not be an Activity, and Android rejects
            // starting an activity from a non-activity context without this flag.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("DD_CONFIG", DetectorConfig.instance)
        }.also { context.startActivity(it) }

    }
}
