package com.jallelor.sdk.core.flow3

import com.jallelor.sdk.core.capture2.FrameSource
import com.jallelor.sdk.core.state.Result3
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow as J_2

/**
 * Coroutines launched here belong to the supplied scope, so cancelling that scope drops any
 * pending events.
 */
internal class CaptureCoordinator(
  scope: CoroutineScope,
  private val eventSink: J_2<Result3>
) : CoroutineScope by scope {

  inner class FrameListener : FrameSource.FrameListener {

    override fun onStart() {
      launch {
        eventSink.emit(Result3.Idle)
      }
    }

    override fun onStop() {
      // Stopping reports exposure as not locked.
      launch {
        eventSink.emit(Result3.ExposureLocked(false))
      }
    }
  }
}
