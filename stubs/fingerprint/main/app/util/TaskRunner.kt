// Stands in for the device-fingerprint vendor's background runner (its SDK isn't served): one
// worker thread runs the identifications in turn.
package app.util

import app.runner.RunnableTask
import java.util.concurrent.Executors
import java.util.concurrent.Future

object TaskRunner {
    private val executor = Executors.newSingleThreadExecutor()

    fun run(task: RunnableTask): Future<*> = executor.submit(task.task)
}
