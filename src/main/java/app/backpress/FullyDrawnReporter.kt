/*
 * Stores the given executor with a lock object, a reported flag that starts false, and an empty
 * callback list.
 */
package app.backpress

import java.util.concurrent.Executor

class FullyDrawnReporter(executor: FullyDrawnExecutor, reportFullyDrawn: FeedbackIconMap) {
  private var reporterReported: Boolean = false
  private val executor: Executor = executor
  private val lock = Any()
  private val reportCallbacks = ArrayList<FeedbackIconMap>()
}
