// Stands in for the device-fingerprint vendor's identification request (its SDK isn't served): runs
// the engine and answers the success or the error listener.
package app.analytics

import app.engine.FingerprintEngine
import fingerprint.FingerprintError

class FingerprintCaptureTask(
    private val engine: FingerprintEngine,
    private val tags: Map<String, Any>,
    private val linkedData: Map<String, Any>,
    private val onSuccess: (Any?) -> Unit,
    private val onError: (Any?) -> Unit,
) : Runnable {
    override fun run() {
        val response = try {
            engine.identify()
        } catch (e: Exception) {
            onError(FingerprintError(e.message))
            return
        }
        onSuccess(response)
    }
}
