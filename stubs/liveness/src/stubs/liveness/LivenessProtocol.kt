// Stand-in for the streaming liveness server's message layer, spoken over LivenessServer for one
// session token in the SDK's frame codec (status/ContextStatusProvider: one JSON object per message,
// "type" and "seq", binary parts in Base64). It answers from what the client sends: every message
// is acknowledged ("ack" with the message's number); a client_start gets the session's parameters
// in its ack's "value"; each video frame raises the progress ("progress", in percent of the frames
// it wants); the final frame gets the verdict ("result": passed when a client_start came and at
// least framesToPass frames arrived, else rejected as TOO_MUCH_MOVEMENT). Tests start it with
// LivenessProtocol(server, token).start() after the server.
package stubs.liveness

import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

class LivenessProtocol(
    private val server: LivenessServer,
    private val token: String,
    private val framesToPass: Int = 3,
    private val sessionParams: JSONObject = JSONObject().put("mode", "ENROL").put("claim", token),
) {
    @Volatile
    private var running = false
    private var started = false
    private var frames = 0
    private var serverSeq = 0

    /** The kinds of the messages received, in order. */
    val received: MutableList<String> = CopyOnWriteArrayList()

    fun start(): LivenessProtocol {
        running = true
        Thread({ loop() }, "liveness-protocol-$token").apply { isDaemon = true }.start()
        return this
    }

    fun stop() {
        running = false
    }

    private fun loop() {
        while (running) {
            val bytes = server.nextMessage(token, 1) ?: continue
            val message = runCatching { JSONObject(String(bytes, Charsets.UTF_8)) }.getOrNull() ?: continue
            runCatching { handle(message) }
        }
    }

    private fun handle(message: JSONObject) {
        val type = message.optString("type")
        received.add(type)
        val seq = message.optInt("seq")
        when (type) {
            "client_start" -> {
                started = true
                send(ack(seq).put("value", sessionParams))
            }
            "video" -> {
                frames++
                send(ack(seq))
                send(JSONObject().put("type", "progress").put("count", minOf(100, frames * 100 / framesToPass)))
                if (message.optBoolean("final")) {
                    val passed = started && frames >= framesToPass
                    send(JSONObject().put("type", "result").put("seq", ++serverSeq).put("passed", passed)
                        .put("reason", if (passed) "" else "TOO_MUCH_MOVEMENT"))
                }
            }
            // The client's ack of the verdict, and its abort: nothing to answer.
            "ack", "abort" -> Unit
            else -> send(ack(seq))
        }
    }

    private fun ack(seq: Int): JSONObject = JSONObject().put("type", "ack").put("id", ++serverSeq).put("ack", seq)

    private fun send(json: JSONObject) {
        server.send(token, json.toString().toByteArray(Charsets.UTF_8))
    }
}
