/*
 * Fetches the device fingerprint from the repository's data source and emits one ResultState into
 * the collector. That state is a CaptureErrorMessage when the call throws or returns a non-empty
 * errorMessage, and a FingerprintResult otherwise.
 */
package liveness.repository

import android.content.Context
import app.error.CaptureErrorMessage
import logging.Logger
import app.state.ResultState
import app.model.FingerprintData
import fingerprint2.FingerprintResult
import kotlinx.coroutines.flow.FlowCollector

class FetchFingerprintCoroutine(
    private val repository: FingerprintRepository,
    private val context: Context,
) {
    suspend operator fun invoke(collector: FlowCollector<Any>) {
        Logger.instance?.get()?.log(message = "[CafFaceLivenessFingerprintRepositoryImpl] - Calling data source!")

        val fingerprintData: FingerprintData? =
            runCatching { repository.dataSource.getFingerprint(context) as FingerprintData? }
                .getOrElse { error ->
                    collector.emit(ResultState(CaptureErrorMessage(error.message ?: "")))
                    // Returning ends the flow, so no FingerprintResult follows; a throwable
                    // without a message gives empty text.
                    return
                }

        val errorMessage = fingerprintData?.errorMessage
        if (!errorMessage.isNullOrEmpty()) {
            collector.emit(ResultState(CaptureErrorMessage(errorMessage)))
            return
        }

        // A null fingerprintData also reaches here and yields a FingerprintResult with null
        // fingerprint and details.
        collector.emit(ResultState(FingerprintResult(fingerprintData?.fingerprint, fingerprintData?.details)))
    }
}
