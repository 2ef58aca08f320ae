/*
 * Maps the captured view state to a face path through FeedbackMapper and publishes that path to
 * the owning CountdownFlows.
 */
package com.jallelor.sdk.core.flow2

import com.jallelor.sdk.core.analysis.FacePath
import com.jallelor.sdk.core.state.CountdownEvents
import com.jallelor.sdk.core.state.FeedbackMapper
import kotlinx.coroutines.CoroutineScope

internal class StateCollectLambda(
  private val owner: CountdownFlows,
  private val state: CountdownEvents.CannyViewState
) {
  suspend fun invoke(scope: CoroutineScope) {
    // Any other result type makes this cast throw.
    val face = FeedbackMapper.dispatch(state) as FacePath
    CountdownFlows.publishFace(owner, face)
  }
}
