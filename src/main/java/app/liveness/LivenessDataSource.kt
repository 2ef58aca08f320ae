/*
 * Captures a device fingerprint for the liveness flow. getFingerprint builds a shared
 * FingerprinterHolder on CacheStore the first time, with an engine wired to a provider factory
 * over the given context. It then starts a capture task through TaskRunner. Two responders share
 * one CompletableDeferred, and the value the deferred is first completed with becomes the result.
 */
package app.liveness

import android.content.Context
import app.analytics.ContextProvider
import app.analytics.FingerprintCaptureTask
import app.attributes.AttributeResolver
import app.cache.CacheStore
import app.crashreport.FingerprintResponder
import app.engine.ProbeLambda
import app.engine.FingerprintEngine
import app.liveness3.CafFaceService
import app.fingerprint.FingerprinterHolder
import app.jallelor.JalleLorService
import logging.Logger
import app.results.ResultUtils
import app.runner.RunnableTask
import app.task.ProviderFactory
import app.util.TaskRunner
import face.liveness.FaceLivenessHttpService
import kotlinx.coroutines.CompletableDeferred

class LivenessDataSource(
    val jallelorService: JalleLorService,
    val faceTecProviderService: CafFaceService,
    val httpService: FaceLivenessHttpService,
    private val fingerprintService: CacheStore
) {

    companion object {
        /**
         * Does nothing when Logger has no instance.
         */
        fun logDebug(msg: String) {
            Logger.instance?.get()?.log("[CafFaceLivenessDataSource] - $msg")
        }
    }

    /**
     * Suspends until the deferred completes, so if no responder ever completes it, this call never
     * returns.
     */
    suspend fun getFingerprint(context: Context): Any? {
        logDebug("getFingerprint called")
        // The shared holder is created on first use.
        if (CacheStore.holder == null) {
            val holder = FingerprinterHolder(10, false)
            holder.engine = FingerprintEngine(ProviderFactory(2, ContextProvider(context, 0), ProbeLambda(3)))
            CacheStore.holder = holder
        }
        val holder = CacheStore.holder ?: return null
        // Both responders complete the same deferred, which is then awaited.
        val deferred = CompletableDeferred<Any?>()
        val task = FingerprintCaptureTask(
            holder.engine,
            AttributeResolver.resolve(),
            emptyMap(),
            FingerprintResponder(deferred, 1),
            FingerprintResponder(deferred, 2)
        )
        // The run's own result only goes to ResultUtils.consume, and the fingerprint value arrives
        // solely through the deferred awaited below.
        ResultUtils.consume(TaskRunner.run(RunnableTask(task)))
        return deferred.await()
    }
}
