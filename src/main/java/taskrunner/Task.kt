package taskrunner

import okhttp3.internal.concurrent.TaskQueue

/** A unit of work. */
abstract class Task(
  /** The name will be used as the thread name during execution. */
  val name: String,
  val cancelable: Boolean = true
) {
  /** The queue this task is on. */
  var currentQueue: TaskQueue? = null

  var nextExecuteNanos = -1L

  /** Runs the task once. */
  abstract fun runOnce(): Long

  /**
   * Printing a task gives its name, which is also the thread name.
   */
  override fun toString() = name
}
