package app.liveness2

import android.content.Context
import android.content.Intent
import com.dorlemex.priveto.controller.utils.LivenessCollectorHolder
import io.caf.sdk.caffaceliveness.ui.CafFaceLivenessActivity
import io.caf.sdk.commons.CafSdkProvider
import io.caf.sdk.core.CafBaseServiceHandler
import io.caf.sdk.core.CafCoreServices
import io.caf.sdk.core.CafServiceHandler
import io.caf.sdk.core.CafServiceResult

/**
 * The FACE_LIVENESS_UI handler: opens the face-liveness screen, whose events reach the
 * LivenessResultCollector set here; a HandleEvent runs the FACE_LIVENESS handler found through
 * ServiceLoader.
 */
internal class HandlerHolder : CafBaseServiceHandler<CafSdkProvider.Builder>() {
    override val name: CafCoreServices = CafCoreServices.FACE_LIVENESS_UI

    /** The face handler, looked up once on first use; null when none is registered. */
    @Suppress("UNCHECKED_CAST")
    val handlers: Lazy<CafServiceHandler<CafSdkProvider.Builder>?> =
        lazy { FaceLivenessHandlerLoader.instance() as CafServiceHandler<CafSdkProvider.Builder>? }

    override suspend fun process(
        context: Context,
        sessionId: String,
        builder: CafSdkProvider.Builder,
        hasNext: Boolean,
        hasParent: Boolean,
        listener: (CafServiceResult) -> Unit
    ) {
        // Only the latest run's listener receives the screen's results.
        LivenessCollectorHolder.collector = LivenessResultCollector(listener, this, context, sessionId, builder)
        val intent = Intent(context, CafFaceLivenessActivity::class.java)
        // Needed when the context is not an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }
}
