package com.jallelor.sdk.core.websocket

import Ua.L_2
import Ua.c0_2
import Ua.f0_2
import Ua.s0_2
import Ua.t0_2
import Za.o_2
import nb.k_2
import okhttp3.g_2
import okio.ByteString
import java.net.ProtocolException
import java.util.Collections
import java.util.Random
import java.util.concurrent.ThreadPoolExecutor

internal class WebSocketConnection(
    private val client: c0_2,
    private val request: g_2,
) {

    private lateinit var webSocket: s0_2

    fun connect(listener: t0_2) {
        openWebSocket(listener)
    }

    fun sendBytes(byteArray: ByteArray) {
        enqueueBytes(byteArray)
    }

    fun close(message: String?) {
        closeWebSocket(message)
    }

    private fun enqueueBytes(byteArray: ByteArray) {
        val ws = webSocket as lb.g_2
        val bytes = k_2.d(ByteString.d, byteArray)
        // The check and the queue update share the socket's lock, so concurrent senders cannot
        // both pass the size limit.
        synchronized(ws) {
            // Frames are dropped once the socket has failed or a close is queued
            if (!ws.u && !ws.r) {
                val queueSize = ws.q
                val data = bytes.a
                // The socket is closed when the outgoing queue would grow past 16 MiB
                if (data.size + queueSize > 16777216L) {
                    ws.b(1001, null)
                } else {
                    ws.q = queueSize + data.size
                    ws.p.add(lb.f_2(bytes))
                    ws.e()
                }
            }
        }
    }

    /**
     * Closes with 1000 (normal closure), then shuts down the client's executor. The executor
     * accepts no new tasks afterwards.
     */
    private fun closeWebSocket(message: String?) {
        (webSocket as lb.g_2).b(1000, message)
        (client.a.a() as ThreadPoolExecutor).shutdown()
    }

    private fun openWebSocket(listener: t0_2) {
        val ws = lb.g_2(client.E, request, listener, Random(), 0, client.C, client.B)

        // A caller-supplied extensions header is refused because the upgrade request sets its own.
        // The socket fails with a ProtocolException and no call is started.
        if (request.a("Sec-WebSocket-Extensions") != null) {
            ws.c(ProtocolException("Request header not permitted: 'Sec-WebSocket-Extensions'"), null)
        } else {
            // Copy of the client without event listener, restricted to the web socket protocols
            val builder = c0_2.a_2()
            builder.a = client.a
            builder.b = client.F
            builder.c.addAll(client.b)
            builder.d.addAll(client.c)
            builder.e = client.d
            builder.f = client.e
            builder.g = client.f
            builder.h = client.g
            builder.i = client.h
            builder.j = client.i
            builder.k = client.j
            builder.l = client.k
            builder.m = client.l
            builder.n = client.m
            builder.o = client.n
            builder.p = client.o
            builder.q = client.p
            builder.r = client.q
            builder.s = client.r
            builder.t = client.s
            builder.u = client.t
            builder.v = client.u
            builder.w = client.v
            builder.x = client.w
            builder.y = client.x
            builder.z = client.y
            builder.A = client.z
            builder.B = client.A
            builder.C = client.B
            builder.D = client.C
            builder.E = client.D
            builder.F = client.E
            val eventListener = L_2.b
            builder.e = Va.f_2(eventListener, 0)

            val protocols = lb.g_2.y.toMutableList()
            require(f0_2.H2_PRIOR_KNOWLEDGE in protocols || f0_2.HTTP_1_1 in protocols) {
                "protocols must contain h2_prior_knowledge or http/1.1: $protocols"
            }
            require(f0_2.H2_PRIOR_KNOWLEDGE !in protocols || protocols.size <= 1) {
                "protocols containing h2_prior_knowledge cannot use other protocols: $protocols"
            }
            require(f0_2.HTTP_1_0 !in protocols) {
                "protocols must not contain http/1.0: $protocols"
            }
            require(null !in protocols as List<f0_2?>) {
                "protocols must not contain null"
            }
            // SPDY_3 is removed silently rather than rejected like http/1.0.
            protocols.remove(f0_2.SPDY_3)
            if (protocols != builder.u) {
                builder.E = null
            }
            builder.u = Collections.unmodifiableList(protocols)
            val webSocketClient = c0_2(builder)

            val requestBuilder = request.b()
            requestBuilder.a("Upgrade", "websocket")
            requestBuilder.a("Connection", "Upgrade")
            requestBuilder.a("Sec-WebSocket-Key", ws.g)
            // 13 is the protocol version defined by RFC 6455.
            requestBuilder.a("Sec-WebSocket-Version", "13")
            requestBuilder.a("Sec-WebSocket-Extensions", PER_MESSAGE_DEFLATE_EXTENSION)
            val upgradeRequest = g_2(requestBuilder)
            val realCall = o_2(webSocketClient, upgradeRequest, true)
            ws.h = realCall
            realCall.d(b0.g_2(20, ws, upgradeRequest))
        }
        // Assigned on both paths, so sendBytes and close still work after a rejected request.
        // Calling either before connect throws UninitializedPropertyAccessException.
        this.webSocket = ws
    }

    companion object {
        private const val PER_MESSAGE_DEFLATE_EXTENSION = "permessage-deflate"
    }
}
