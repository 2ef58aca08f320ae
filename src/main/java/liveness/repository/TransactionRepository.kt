/*
 * Exposes the liveness token request as a cold flow and provides the tagged logger that the fetch
 * uses; createTransaction converts the stage to its host form and hands the flow's collector to a
 * new LivenessTokenFetch.
 */
package liveness.repository

import app.liveness.LivenessDataSource
import logging.Logger
import fingerprint2.FingerprintResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import stage.toHostStage

class TransactionRepository(val dataSource: LivenessDataSource) {

    /** Sends the capture of session [sessionId] and gets its signed response. */
    fun createTransaction(
        stage: environment.Stage, mobileToken: String, personId: String, sessionId: String, baseUrl: String?,
        data: String?, fingerprint: FingerprintResult?, isMobile: Boolean
    ): Flow<Any> = flow {
        // Runs only when the flow is collected, once per collector.
        LivenessTokenFetch(this@TransactionRepository, stage.toHostStage(), mobileToken, personId, sessionId, baseUrl, data, fingerprint, isMobile)(this)
    }

    fun log(str: String) {
        // If no logger instance is set, the message is dropped.
        Logger.instance?.get()?.log("[CafTransactionRepositoryImpl] - $str")
    }
}
