package com.jallelor.sdk.core.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * While the scope stays active, waits the interval given by [source] and then resumes the session on [runner].
 */
internal class DelayLoopLambda(private val source: CaptureSettings, private val runner: SessionController) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            if (!scope.isActive) {
                return
            }
            // The value is read as milliseconds; zero or negative does not wait.
            delay(source.quality.toLong())
            // Checked again after the wait so the session isn't resumed if the scope stopped
            // during the delay.
            if (!scope.isActive) {
                return
            }
            runner.resumeSession()
        }
    }
}
