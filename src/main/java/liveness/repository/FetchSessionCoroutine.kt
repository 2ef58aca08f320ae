package liveness.repository

import app.error.CaptureErrorMessage
import app.message.MessageResource
import results.emitError
import app.liveness.LivenessDataSource
import stage.Stage
import app.error.BlankState
import app.error.CaptureResultEvent
import app.error.ValueState
import br.com.renvavex.plataformamobc.R
import kotlinx.coroutines.flow.FlowCollector
import liveness.model.SessionInfo
import session.CafSessionResponse

class FetchSessionCoroutine(
    private val repository: AuthorizationRepository,
    private val url: String?,
    private val request: Stage,
    private val clientId: String,
    private val sessionKey: String,
) {
    suspend operator fun invoke(collector: FlowCollector<Any>) {
        repository.log(message = "invoked!")
        // Emitted before validation, so collectors see it even when the URL check fails.
        collector.emit(BlankState())

        if (!url.isNullOrEmpty()) {
            if(!url.startsWith("https://")){
                collector.emit(
                    CaptureResultEvent(
                        MessageResource(
                            R.string.invalid_ssl,
                        )
                    )
                )
                return
            }
        }

        repository.log(message = "Calling data source!")

        // A thrown error becomes a CaptureErrorMessage that falls back to "Internal Server Error"
        // when the throwable has no message, and the flow ends.
        val cafSession: CafSessionResponse = runCatching {
                LivenessDataSource.logDebug("CafSessionResponse called")
            repository.dataSource.httpService.requestSessionData(
            stage = request,
            authHeader = clientId,
            version = "3.0.7",
            personId = sessionKey,
            baseUrl = url,
        )
        }.getOrElse { error ->
            collector.emitError(CaptureErrorMessage(error.message ?: "Internal Server Error"), null)
            return
        }

        val sessionInfo = SessionInfo(
            supplierType = cafSession.body?.supplier?.type ?: "",
            faceCaptureId = cafSession.body?.id ?: "",
            deviceKeyIdentifier = cafSession.body?.supplier?.settings?.deviceKeyIdentifier ?: "",
            publicFaceScanEncryptionKey = cafSession.body?.supplier?.settings?.publicFaceScanEncryptionKey ?: "",
            productionKey = cafSession.body?.supplier?.settings?.productionKey ?: "",
            supplierKey = cafSession.body?.supplier?.product ?: "",
            supplierFilter = cafSession.body?.supplier?.settings?.filter ?: "",
            supplierToken = cafSession.body?.supplier?.token ?: "",
            hasFingerprint = cafSession.body?.hasFingerprint ?: false,
        )

        collector.emit(ValueState(sessionInfo))
    }
}
