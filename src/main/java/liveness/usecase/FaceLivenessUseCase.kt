/*
 * Picks a liveness capture implementation from a provider name and a liveness type, and wraps it
 * in a FlowWrapper. The single method gets the data source from the SessionRepository and takes
 * its FaceTec and JalleLor services. It then checks provider and type in a fixed order, ignoring
 * case. The first match returns, and no match throws CafException.
 */
package liveness.usecase

import android.content.Context
import app.liveness.FingerprintRequestCoroutine
import app.liveness.LivenessDataSource
import app.error.CafException
import app.liveness3.LivenessCaptureLauncher
import flow.FlowWrapper
import jallelor.JalleLorProvider
import logging.Logger
import liveness.repository.SessionRepository
import java.util.Locale

class FaceLivenessUseCase(
    val livenessRepository: SessionRepository
) {

    /**
     * jallelorSession, token, jallelorConfig and jallelorOptions are used only by the jallelor
     * branch, and livenessType matters only when provider is facetec.
     */
    fun createLivenessProvider(
        context: Context,
        provider: String,
        jallelorSession: String,
        token: String?,
        livenessType: String,
        enableAudit: Boolean,
        jallelorConfig: String?,
        jallelorOptions: List<String>?
    ): FlowWrapper<*> {
        // Both messages are written before any provider check, so when a logger instance exists
        // they appear even for calls that end in the throw.
        Logger.instance?.get()?.log("[CafFaceLivenessLivenessUseCase] - Calling repository")
        Logger.instance?.get()?.log("[CafFaceLivenessRepositoryImpl] - Calling data source!")

        val dataSource: LivenessDataSource = livenessRepository.dataSource
        val facetecService = dataSource.faceTecProviderService
        val livenessLauncher = dataSource.jallelorService
        LivenessDataSource.logDebug("faceLiveness called")

        // Lowercasing with Locale.ROOT keeps the match independent of the device locale, so
        // "FaceTec" with "Liveness3D" lands here. This branch uses none of the method's arguments.
        if (provider.lowercase(Locale.ROOT) == "facetec" && livenessType.lowercase(Locale.ROOT) == "liveness3d") {
            LivenessDataSource.logDebug("Using FaceTec 3D provider")
            val scanResultBlob = FingerprintRequestCoroutine()
            return FlowWrapper(scanResultBlob)
        }

        // A facetec provider with any type other than liveness3d or liveness2d fails the jallelor
        // and caf checks too, and ends in the throw.
        if (provider.lowercase(Locale.ROOT) == "facetec" && livenessType.lowercase(Locale.ROOT) == "liveness2d") {
            LivenessDataSource.logDebug("Using FaceTec 2D provider")
            val livenessLiveness2d = LivenessCaptureLauncher(context, enableAudit, facetecService, null)
            return FlowWrapper(livenessLiveness2d)
        }

        if (provider.lowercase(Locale.ROOT) == "jallelor") {
            LivenessDataSource.logDebug("Using JalleLor provider")
            // A null token reaches JalleLorProvider as an empty string.
            val tokenOrEmpty = if (token == null) "" else token
            val p =
                JalleLorProvider(
                    livenessLauncher,
                    jallelorConfig,
                    jallelorOptions,
                    jallelorSession,
                    tokenOrEmpty,
                    enableAudit,
                    context,
                    null
                )
            return FlowWrapper(p)
        }

        // This builds the same LivenessCaptureLauncher as the FaceTec 2D branch, with identical
        // arguments.
        if (provider.lowercase(Locale.ROOT) == "caf") {
            LivenessDataSource.logDebug("Using Caf 2D provider")
            val securLiveness = LivenessCaptureLauncher(context, enableAudit, facetecService, null)
            return FlowWrapper(securLiveness)
        }

        LivenessDataSource.logDebug("Invalid provider")
        throw CafException("Invalid provider")
    }
}
