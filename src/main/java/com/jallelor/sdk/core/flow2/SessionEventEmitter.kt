/*
 * Turns each collected session event into a UI-side effect, run on the main dispatcher. A true
 * boolean event finishes liveness and publishes a completion vibration. A reset signal publishes a
 * face-found vibration. Region bounds become a debug overlay rectangle, and any other event is
 * dropped.
 */
package com.jallelor.sdk.core.flow2

import com.jallelor.sdk.core.feedback.Feedback.StepResult
import com.jallelor.sdk.core.flow2.FlowHost.LivenessState.LIVENESS_FINISH
import com.jallelor.sdk.core.state.AnimationBase
import com.jallelor.sdk.core.state.AnimationBase.Effect.VibrateCommand
import com.jallelor.sdk.core.state.DebugOverlayRects
import com.jallelor.sdk.core.state.FaceTargets.SessionEvent
import com.jallelor.sdk.core.util.scopeName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class SessionEventEmitter(
    private val scope: CoroutineScope,
    private val session: FlowHost,
) : FlowCollector<SessionEvent> {

  override suspend fun emit(value: SessionEvent) {
    scope.scopeName()
    // emit suspends until the main-thread work finishes, so the upstream flow cannot deliver the
    // next event before this one is handled.
    withContext(Dispatchers.Main) {
      when (value) {
        is SessionEvent.BooleanEvent ->
          if (value.value) {
            // Liveness is set to finished before the completion vibration is published.
            session.setLiveness(LIVENESS_FINISH)
            session.publish(VibrateCommand(StepResult.COMPLETED))
          }
        is SessionEvent.ResetSignal ->
          session.publish(VibrateCommand(StepResult.FACE_FOUND))
        is SessionEvent.RegionBounds ->
          session.publish(
            AnimationBase.Change.DebugOverlay(
              DebugOverlayRects(
                value.left,
                value.top,
                value.right,
                value.bottom,
              ),
            ),
          )
        // Other events need no UI update.
        else -> {}
      }
    }
  }
}
