/*
 * Runs worker.h() and passes its result to worker.g through i, or any Throwable it throws to g
 * through j instead.
 */
package app.work

import androidx.work.CoroutineWorker
import kotlinx.coroutines.CoroutineScope

public class WorkerRunLambda(
        private val worker : androidx.work.CoroutineWorker,
) {
    public suspend fun invoke(scope: CoroutineScope) {
        val future = worker.g
        try {
            var retres = worker.h()
            future.i(retres)
        } catch (e: Throwable) {
            future.j(e)
        }
    }
}
