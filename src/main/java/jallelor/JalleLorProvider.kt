package jallelor

import android.content.Context
import app.error.NullState
import app.error.ParamState
import app.error.ValueState
import app.error2.Certificate
import app.error2.SessionConfig
import app.jallelor.JalleLorService
import app.message.CaptureErrorMessage
import kotlinx.coroutines.flow.FlowCollector

/**
 * The capture of the "jallelor" provider: ends the loading state, then runs a streaming session
 * against [baseUrl] with the session's supplier [token] (pinned to [certificates] when given). A pass
 * goes on to the transaction with [token]; a rejection as a failure of [token], with its reason and text.
 */
class JalleLorProvider(
    private val service: JalleLorService,
    private val baseUrl: String?,
    private val certificates: List<String>?,
    private val token: String,
    private val filter: String,
    private val screenCaptureEnabled: Boolean,
    private val context: Context,
    private val unused: Any?
) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>) {
        collector.emit(NullState())
        val client = service.client
        client.options = SessionConfig().apply { certificates?.let { pins -> keys = pins.map { Certificate(it) } } }
        client.startScanFlow(
            collector,
            context,
            token,
            baseUrl ?: "",
            // A pass goes on to the transaction with the session's token.
            { downstream -> downstream.emit(ValueState(token)) },
            // Mask 4: no error code; the reason and its text go with the session.
            { downstream, source, message -> downstream.emit(ParamState(token, CaptureErrorMessage(message), null, source, 4)) }
        )
    }
}
