package com.jallelor.sdk.core.state2

import com.jallelor.sdk.api.exception.JalleLorException
import com.jallelor.sdk.core.session.toMessage
import com.jallelor.sdk.core.state.Abortable
import com.jallelor.sdk.core.state.DisplayInfo
import com.jallelor.sdk.core.state.FlowProvider
import com.jallelor.sdk.core.action.Capability
import com.jallelor.sdk.core.util.BaseController

internal class SessionController : BaseController(), Abortable {

    private val channel = DisplayInfo()
    private val bitmapSource = FlowProvider()

    /**
     * Sets the Error capability before the failure message goes out on the channel.
     */
    private suspend fun handleError(e: JalleLorException) {
        updateState(Capability.Error)
        channel.sendBitmap(toMessage(JalleLorState.Failure(e)))
    }

    // Publishes the pass or fail outcome together with the latest captured frame.
    private fun onResult(feedback: Event.EncodedFrame) {
        val result = feedback.result
        when {
            result.isPassed -> {
                channel.sendBitmap(toMessage(JalleLorState.Running(PassResult(bitmapSource.bitmapState().value))))
            }

            else -> {
                // Any result that is not passed is sent as rejected, pairing the mapped reason
                // with the frame value current at this moment.
                channel.sendBitmap(toMessage(JalleLorState.Rejected(FailResult(FailReason.from(result.reason), bitmapSource.bitmapState().value))))
            }
        }
    }
}
