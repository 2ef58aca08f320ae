package com.jallelor.sdk.core.status

import com.jallelor.sdk.core.events2.Drawable2
import com.jallelor.sdk.core.network.model.proto.EnvelopeOuterClass.EnvelopeType

/** Maps an abort event to the client-abort envelope code; any other event has no code. */
class ClientAbortLabeler : AbortCodeSource {
    /**
     * Yields the protobuf wire number as a decimal string, not the enum constant's name.
     */
    private fun clientAbortCode(): String = EnvelopeType.CLIENT_ABORT.number.toString()

    override fun describe(drawable: Drawable2): String? {
        if (drawable !is Drawable2.Aborted) {
            return null
        }
        return clientAbortCode()
    }
}
