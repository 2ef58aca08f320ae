/*
 * Runs tasks taken from a TaskRunner on the current thread. Under the runner's lock, it takes the
 * next task, runs it outside the lock and reports back through afterRun, looping until nextTask
 * returns null. The thread carries each task's name and gets its old name back at the end.
 */
package taskrunner

import tasklog.formatDuration
import tasklog.log
import java.util.logging.Level

class TaskRunnerWorker(val taskRunner: TaskRunner) : Runnable {
  override fun run() {
    var task = synchronized(taskRunner) {
      taskRunner.runCount++
      taskRunner.nextTask()
    } ?: return

    val currentThread = Thread.currentThread()
    val oldName = currentThread.name
    try {
      while (true) {
        currentThread.name = task.name
        val logger = taskRunner.logger
        // A task is expected to have a queue here; a null queue throws.
        val queue = task.currentQueue!!
        val loggable = logger.isLoggable(Level.FINE)
        val startNs: Long
        if (loggable) {
          startNs = System.nanoTime()
          log(logger, task, queue, "starting")
        } else {
          startNs = -1L
        }

        val delayNanos: Long
        try {
          delayNanos = task.runOnce()
        } catch (thrown: Throwable) {
          if (loggable) {
            log(logger, task, queue, "failed a run in " + formatDuration(System.nanoTime() - startNs))
          }
          throw thrown
        }
        if (loggable) {
          log(logger, task, queue, "finished run in " + formatDuration(System.nanoTime() - startNs))
        }

        task = synchronized(taskRunner) {
          // Passes the delay returned by runOnce and marks the run as completed.
          taskRunner.afterRun(task, delayNanos, true)
          taskRunner.nextTask()
        } ?: return
      }
    } catch (thrown: Throwable) {
      // The failed task is reported as not completed, then the error is rethrown.
      synchronized(taskRunner) {
        // A delay of -1 together with false reports the task as not completed.
        taskRunner.afterRun(task, -1L, false)
      }
      throw thrown
    } finally {
      currentThread.name = oldName
    }
  }
}
