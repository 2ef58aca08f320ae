/*
 * Turns each countdown event into a call on a CountdownFlows channel, always running that call on
 * the main dispatcher. Started and Progress become sends, Stopped becomes a transition, and Idle
 * finishes the channel.
 */
package com.jallelor.sdk.core.flow2

import com.jallelor.sdk.core.state.AnimationBase
import com.jallelor.sdk.core.state.CountdownEvents
import com.jallelor.sdk.core.util.ArrayInvoker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class ChannelEmitter(
    private val scope: CoroutineScope,
    private val channel: CountdownFlows
) : FlowCollector<CountdownEvents.Event> {
    /**
     * Because withContext suspends until its block completes, the upstream flow waits for each
     * event to be handled before emitting the next.
     */
    override suspend fun emit(value: CountdownEvents.Event) {
        ArrayInvoker.scopeName(scope)

        // Events are forwarded on the main dispatcher
        withContext(Dispatchers.Main) {
            when (value) {
                is CountdownEvents.Event.Started -> {
                    channel.send(AnimationBase.Bitmapped.ElseKeyword)
                }

                is CountdownEvents.Event.Stopped -> {
                    channel.transition(CountdownFlows.TransitionData.GPA_SUPPLEMENTARY_FRAME)
                }

                is CountdownEvents.Event.Idle -> {
                    channel.finish()
                }

                is CountdownEvents.Event.Progress -> {
                    // A progress event without a value is ignored
                    val progress = value.progress ?: return@withContext
                    // The progress value is only converted to Float and passed on unscaled.
                    channel.send(AnimationBase.Bitmapped.SetBrightness(progress.toFloat()))
                }
            }
        }
    }
}
