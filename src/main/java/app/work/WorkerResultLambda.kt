package app.work

import androidx.work.CoroutineWorker
import kotlinx.coroutines.CoroutineScope

class WorkerResultLambda(
    private val future: WorkerFuture,
    private val worker: CoroutineWorker,
) {
    /**
     * Completes the future's underlying value with the result produced here.
     */
    public suspend fun invoke(scope: CoroutineScope) {
        val target = future
        // Producing the result is not implemented and always fails.
        val result: Any? = throw IllegalStateException("Not implemented")
        target.underlying.i(result)
    }
}
