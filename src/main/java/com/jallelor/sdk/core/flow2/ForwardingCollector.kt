/*
 * Converts each collected frame event into a colored flash animation and publishes it through the
 * owning CountdownFlows.
 */
package com.jallelor.sdk.core.flow2

import com.jallelor.sdk.core.state.AnimationBase
import com.jallelor.sdk.core.state.CountdownEvents
import kotlinx.coroutines.flow.FlowCollector

class ForwardingCollector(
  private val owner: CountdownFlows
) : FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    // A non-Frame value, null included, throws ClassCastException.
    val c = value as CountdownEvents.Frame
    val fn = AnimationBase.Bitmapped.GpaFlashWithColor(
      c.color,
      c.width,
      c.duration
    )
    CountdownFlows.publish(owner, fn)
  }
}
