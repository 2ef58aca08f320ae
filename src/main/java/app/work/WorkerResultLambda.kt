package app.work

import androidx.work.CoroutineWorker
import app.coroutines3.H_2

class WorkerResultLambda(
    private val future: WorkerFuture,
    private val worker: CoroutineWorker,
) {
    /**
     * Completes the future's underlying value with the result produced here.
     */
    public suspend fun invoke(scope: H_2) {
        val target = future
        // Producing the result is not implemented and always fails.
        val result: Any? = throw IllegalStateException("Not implemented")
        target.underlying.i(result)
    }
}
