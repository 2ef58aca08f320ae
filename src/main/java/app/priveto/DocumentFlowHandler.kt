/*
 * Turns detector events into service results and, on a start event, builds the capture flow.
 * GoToNextStep and log events go straight to the callback. A start event is reordered into full,
 * front, back and remaining documents. Each one is mapped to a PriveToStep with a side-aware
 * title, and the flow and upload settings are written back into the builder's configuration.
 * ScannerUtils and the PriveToScreens singleton are updated first, and then control passes to the
 * handler's lazily resolved service handler.
 */
package app.priveto

import android.content.Context
import com.dorlemex.priveto.R
import app.events.DetectorEvent
import app.events.GoToNextStepEvent
import app.events.LogEvent
import app.events.StartPriveTo as StartPriveToEvent
import navigation.NavigationHelper
import app.scanner.support.ScannerUtils
import com.dorlemex.priveto.input.Document
import com.dorlemex.priveto.input.PriveToStep
import com.dorlemex.priveto.input.CaptureOptions
import io.caf.sdk.commons.CafSdkProvider
import io.caf.sdk.core.CafServiceResult

internal class DocumentFlowHandler(
    private val callback: (CafServiceResult) -> Unit,
    private val handler: PriveToServiceHandler,
    private val builder: CafSdkProvider.Builder,
    private val context: Context,
    private val sessionId: String,
) : suspend (DetectorEvent) -> Unit {
    /**
     * Events that match none of the branches cause no action.
     */
    override suspend fun invoke(event: DetectorEvent) {
        when (event) {
            is GoToNextStepEvent -> callback(CafServiceResult.GoToNextStep)
            is LogEvent -> callback(CafServiceResult.Log(event.logLevel.toCoreLogLevel(), event.message))
            is StartPriveToEvent -> {
                // A full RG/CNH capture is only kept when the flow does not already ask for both of its sides
                val keepRgFull = !(event.documents.any { it is RgFront } && event.documents.any { it is RgBack })
                // Example: if RgFront, RgBack and RgFull are all requested, keepRgFull is false
                // and RgFull is dropped; if only RgFull and RgFront are requested, RgFull stays.
                val keepCnhFull = !(event.documents.any { it is CnhFront } && event.documents.any { it is CnhBack })
                // Order: full documents, then fronts, then backs, then everything else
                val filtered = event.documents.filter {
                    (it is RgFull && keepRgFull) || (it is CnhFull && keepCnhFull)
                }.plus(event.documents.filter { it is RgFront || it is CnhFront || it is RneFront || it is CtpsFront }).plus(
                    event.documents.filter { it is RgBack || it is CnhBack || it is RneBack || it is CtpsBack }).plus(
                    event.documents.filter {
                        // This is the catch-all bucket. A full document excluded above is also
                        // excluded here, so it leaves the flow instead of moving to the end.
                        it !is RgFull && it !is CnhFull && it !is RgFront && it !is CnhFront && it !is RneFront &&
                                it !is CtpsFront && it !is RgBack && it !is CnhBack && it !is RneBack && it !is CtpsBack
                    })
                // Entries that are not DocumentItem are dropped, and the digital RG and CNH
                // variants map to the same type as the full documents.
                val documents = filtered.filterIsInstance<DocumentItem>().map {
                    val doc = when (it) {
                        is CnhBack -> Document.CNH_BACK
                        is CnhFront -> Document.CNH_FRONT
                        is CnhFull, is CnhDigital -> Document.CNH_FULL
                        is Crlv -> Document.CRLV
                        is CtpsBack -> Document.CTPS_BACK
                        is CtpsFront -> Document.CTPS_FRONT
                        is Other -> Document.ANY
                        is Passport -> Document.PASSPORT
                        is RgBack -> Document.RG_BACK
                        is RgFront -> Document.RG_FRONT
                        is RgFull, is RgDigital -> Document.RG_FULL
                        is RneBack -> Document.RNE_BACK
                        is RneFront -> Document.RNE_FRONT
                    }
                    val title = it.stepTitle
                    val isFront = it is RgFront || it is CnhFront || it is RneFront || it is CtpsFront
                    val isBack = it is CnhBack || it is RgBack ||
                            it is RneBack ||
                            it is CtpsBack
                    val sidePrefix = if (isFront) context.getString(
                        R.string.front) ?: "Front" else if (isBack) context.getString(R.string.back) ?: "Back" else null
                    // Examples: title "Identity" on a front side gives "Identity - Front", no
                    // title gives just "Front", and a title with no side gives the title alone.
                    // The result is null when both are absent.
                    val complement = if (title != null && sidePrefix != null) {
                        "$title - $sidePrefix"
                    } else if (title != null) title else sidePrefix
                    PriveToStep(
                        doc,
                        complement,
                        it.stepIllustration,
                        it.stepMessage,
                        it.stepOkButton
                    )
                }
                val detectorConfig = NavigationHelper.getDetectorConfig(builder.configuration)
                // Without a stored detector config, upload settings start as CaptureOptions(false).
                val uploadSettings = detectorConfig?.uploadSettings ?: CaptureOptions(false)
                ScannerUtils.sharedState = event.currentMode
                // The shared screens object is created on first use, which is what makes the !!
                // below hold.
                if (PriveToScreens.instance == null) {
                    PriveToScreens.instance = PriveToScreens()
                }
                val screens = PriveToScreens.instance!!
                // This receives the original list, so items removed from the flow above still
                // appear here.
                screens.extraScreens = event.documents.filterIsInstance<DocumentItem>()
                screens.isUploadEnabled = uploadSettings.isEnable()
                val storageConfig: CaptureOptions
                // UPLOAD mode turns upload on for both the screens and the stored config, whatever
                // the stored settings say.
                if (event.currentMode == CafDocumentMode.UPLOAD) {
                    screens.isUploadEnabled = true
                    storageConfig = CaptureOptions(true)
                } else {
                    storageConfig = CaptureOptions(uploadSettings.isEnable())
                }
                // An existing config keeps its other fields and has only flow and upload settings
                // replaced; otherwise a new config is built.
                NavigationHelper.setDetectorConfig(
                    builder.configuration,
                    detectorConfig?.copy(flow = documents, uploadSettings = storageConfig)
                        ?: PriveToConfig(flow = documents, uploadSettings = storageConfig)
                )
                // If the lookup resolves to null, nothing is started; otherwise results come back
                // through the mapper to the same callback.
                handler.serviceHandler.value?.handle(context, sessionId, builder, true, BusServiceResultMapper(callback))
            }
        }
    }
}
