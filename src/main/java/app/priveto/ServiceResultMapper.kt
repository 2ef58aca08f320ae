package app.priveto

import app.events.CloseSignal
import app.events.ResultEvent
import app.events.SuccessEvent
import app.liveness4.FailureResult
import app.liveness4.SuccessResult
import io.caf.sdk.caffaceliveness.ui.CafFaceLivenessActivity
import io.caf.sdk.core.CafServiceResult

/**
 * Emits an [EventWrapper] on the [EventBus] for each result, then forwards the result.
 *
 * - `Success` → [SuccessEvent]
 * - `Error`, `Failure`, `Cancelled` → [CloseSignal]
 */
internal class BusServiceResultMapper(
    private val onResult: (CafServiceResult) -> Unit
) : (CafServiceResult) -> Unit {

  override fun invoke(result: CafServiceResult) {
    // Other result types post no event but are still forwarded.
    val event: ResultEvent? = when (result) {
      is CafServiceResult.Success -> SuccessEvent
      is CafServiceResult.Error, is CafServiceResult.Failure, is CafServiceResult.Cancelled -> CloseSignal.instance
      else -> null
    }
    // The event is posted before onResult runs, and whether tryEmit accepted it is ignored.
    event?.let { EventBus.events.tryEmit(EventWrapper(it)) }
    onResult(result)
  }
}

/**
 * Passes the outcome of each result to [CafFaceLivenessActivity.livenessController],
 * then forwards the result.
 *
 * - `Success` → [SuccessResult]
 * - `Failure`, `Error`, `Cancelled` → [FailureResult]
 */
internal class LegacyLivenessServiceResultMapper(
    private val onResult: (CafServiceResult) -> Unit
) : (CafServiceResult) -> Unit {

  override fun invoke(result: CafServiceResult) {
    // With no controller set, the result is only forwarded.
    CafFaceLivenessActivity.livenessController?.let {
      when (result) {
        is CafServiceResult.Success -> it(SuccessResult)
        is CafServiceResult.Failure -> it(FailureResult)
        is CafServiceResult.Error -> it(FailureResult)
        is CafServiceResult.Cancelled -> it(FailureResult)
        else -> Unit
      }
    }
    onResult(result)
  }
}

/**
 * Applies [transform] to every element of a list.
 */
internal class ListElementMapper(
    private val transform: (Any?) -> Any?
) : (List<*>) -> List<Any?> {

  /**
   * The result has the same size and order, and transform also runs on null elements.
   */
  override fun invoke(list: List<*>): List<Any?> = list.map { transform(it) }
}
