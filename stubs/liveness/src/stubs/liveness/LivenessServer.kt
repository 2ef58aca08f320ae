// Stand-in for the streaming liveness server that the SDK (com.jallelor.sdk) connects to at
// "<base URL>/<session token>". A WebSocket server (RFC 6455) on this machine, written on the JDK's
// sockets: it upgrades only for the session tokens it issued (others get 403), keeps every message a
// client sends, answers pings and closes, and sends a client whatever the test hands it.
// It speaks the SDK's message layer (the JSON frames of status/ContextStatusProvider): every
// numbered message is acked, a client_start is answered with the session's parameters, and after
// the final video frame (and, for a flash claim, once its lux frames reach the last colour) the upload's progress and the verdict follow: a pass when the client_start's
// signature and every frame's verify with the public key it presented (SignatureCheck), enough
// frames carried a face and a lux frame with a face came for each colour, else a rejection (UNKNOWN, MISALIGNED_FACE).
// Tests start it in-process with LivenessServer(setOf(token)).start().
package stubs.liveness

import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.security.MessageDigest
import java.util.Base64
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject

class LivenessServer(
    private val tokens: Set<String>,
    port: Int = 0,
    /** How many frames with a face a session must stream to pass. */
    private val facesToPass: Int = 3,
    /** The session parameters a client_start is answered with (a JSON object): by default a capture of 5 video frames. */
    private val sessionParams: String = "{\"mode\": \"ENROL\", \"check\": \"GENUINE_PRESENCE\", \"video\": {\"frames\": 5}}",
    /** The TLS identity to serve wss with (else plain ws). */
    private val certificate: ServerCertificate? = null,
) {

    private val server = certificate?.serverSocket(port) ?: ServerSocket(port, 50, InetAddress.getLoopbackAddress())
    private val clients = ConcurrentHashMap<String, Socket>()
    private val received = ConcurrentHashMap<String, LinkedBlockingQueue<ByteArray>>()
    private val sockets = Collections.synchronizedList(ArrayList<Socket>())
    /** Whether each token's client_start and frames so far verify with the key it presented. */
    private val signed = ConcurrentHashMap<String, Boolean>()
    private val starts = ConcurrentHashMap<String, JSONObject>()
    /** How many of each token's frames so far carried a face. */
    private val faces = ConcurrentHashMap<String, Int>()
    /** The lux frames (the flash step's) each token sent, their timestamps and whether each carried a face, and the number of its final video frame once sent. */
    private val luxes = ConcurrentHashMap<String, MutableList<Pair<Long, Boolean>>>()
    private val finals = ConcurrentHashMap<String, Int>()
    /** A flash claim (session parameters with "colours") needs a lux frame with a face for each colour. */
    private val colours = JSONObject(sessionParams).optJSONArray("colours")?.length() ?: 0
    /** How long each colour shows: the client's frame delay, "frs" held between "lfd" and "ufd" (ms, of "frames"). */
    private val colourMillis = JSONObject(sessionParams).optJSONObject("frames").let { frames ->
        (frames?.optLong("frs", 3500) ?: 3500).coerceIn(frames?.optLong("lfd", 250) ?: 250, frames?.optLong("ufd", 800) ?: 800)
    }

    /** The base URL the SDK is given: sessions connect to "<url>/<token>". */
    val url: String
        get() = "${if (certificate != null) "wss" else "ws"}://127.0.0.1:${server.localPort}"

    fun start(): LivenessServer {
        Thread({ acceptLoop() }, "liveness-accept").apply { isDaemon = true }.start()
        return this
    }

    fun stop() {
        server.close()
        synchronized(sockets) { sockets.forEach { runCatching { it.close() } } }
    }

    /** Drops the connection of [token] without a close frame, as a lost network does. */
    fun drop(token: String) {
        clients.remove(token)?.close()
    }

    /** The next message the client of [token] sent, waiting up to [seconds]. */
    fun nextMessage(token: String, seconds: Long = 5): ByteArray? =
        queueOf(token).poll(seconds, TimeUnit.SECONDS)

    /** Sends [bytes] as one binary message to the client of [token]. */
    fun send(token: String, bytes: ByteArray) {
        val socket = clients[token] ?: throw IOException("No client for $token")
        synchronized(socket) { writeFrame(socket.getOutputStream(), 0x2, bytes) }
    }

    private fun queueOf(token: String) = received.getOrPut(token) { LinkedBlockingQueue() }

    private fun acceptLoop() {
        while (!server.isClosed) {
            val socket = try { server.accept() } catch (e: IOException) { return }
            sockets.add(socket)
            Thread({ serve(socket) }, "liveness-client").apply { isDaemon = true }.start()
        }
    }

    private fun serve(socket: Socket) {
        try {
            val input = DataInputStream(socket.getInputStream())
            val headers = readRequest(input)
            val token = headers["path"].orEmpty().trimStart('/').substringBefore('?')
            val key = headers["sec-websocket-key"]
            val out = socket.getOutputStream()
            if (token !in tokens || key == null) {
                out.write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".toByteArray())
                out.flush()
                socket.close()
                return
            }
            val accept = Base64.getEncoder().encodeToString(
                MessageDigest.getInstance("SHA-1").digest((key + WS_GUID).toByteArray())
            )
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n" +
                "Sec-WebSocket-Accept: $accept\r\n\r\n").toByteArray())
            out.flush()
            // Messages for the client may follow only once the upgrade is answered.
            clients[token] = socket
            readFrames(token, socket, input)
        } catch (e: IOException) {
            socket.close()
        }
    }

    /** The request line's path under "path" and the headers under their lower-case names. */
    private fun readRequest(input: InputStream): Map<String, String> {
        val headers = HashMap<String, String>()
        var first = true
        while (true) {
            val line = readLine(input) ?: throw IOException("Connection closed in the request")
            if (line.isEmpty()) return headers
            if (first) {
                headers["path"] = line.split(' ').getOrElse(1) { "" }
                first = false
            } else if (':' in line) {
                headers[line.substringBefore(':').trim().lowercase()] = line.substringAfter(':').trim()
            }
        }
    }

    private fun readLine(input: InputStream): String? {
        val bytes = ByteArrayOutputStream()
        while (true) {
            val b = input.read()
            if (b < 0) return null
            if (b == '\n'.code) return bytes.toString(Charsets.ISO_8859_1.name()).trimEnd('\r')
            bytes.write(b)
        }
    }

    private fun readFrames(token: String, socket: Socket, input: DataInputStream) {
        val message = ByteArrayOutputStream()
        while (true) {
            val head = input.readUnsignedByte()
            val opcode = head and 0x0f
            val second = input.readUnsignedByte()
            var length = (second and 0x7f).toLong()
            if (length == 126L) length = input.readUnsignedShort().toLong()
            else if (length == 127L) length = input.readLong()
            val mask = ByteArray(4)
            if (second and 0x80 != 0) input.readFully(mask)
            val payload = ByteArray(length.toInt())
            input.readFully(payload)
            for (i in payload.indices) payload[i] = (payload[i].toInt() xor mask[i % 4].toInt()).toByte()
            when (opcode) {
                0x0, 0x1, 0x2 -> {
                    message.write(payload)
                    if (head and 0x80 != 0) {
                        val bytes = message.toByteArray()
                        message.reset()
                        // Kept for nextMessage once answered: a test that sees a client_start sends after its ack
                        try { answer(token, bytes) } finally { queueOf(token).add(bytes) }
                    }
                }
                0x8 -> {
                    synchronized(socket) { writeFrame(socket.getOutputStream(), 0x8, payload.copyOf(minOf(2, payload.size))) }
                    clients.remove(token, socket)
                    socket.close()
                    return
                }
                0x9 -> synchronized(socket) { writeFrame(socket.getOutputStream(), 0xA, payload) }
            }
        }
    }

    /** Answers one client message of [token] as the SDK's server does. */
    private fun answer(token: String, bytes: ByteArray) {
        val message = runCatching { JSONObject(String(bytes, Charsets.UTF_8)) }.getOrNull() ?: return
        val seq = message.optInt("seq", -1)
        val type = message.optString("type")
        if (seq < 0 || type == "ack") return
        val ack = JSONObject().put("type", "ack").put("id", seq).put("ack", seq)
        if (type == "client_start") {
            starts[token] = message
            signed[token] = SignatureCheck.verifies(message, message)
            faces[token] = 0
            luxes[token] = ArrayList()
            ack.put("value", JSONObject(sessionParams))
        }
        sendJson(token, ack)
        if (type == "video") {
            signed[token] = signed[token] == true && SignatureCheck.verifies(message, starts[token])
            if (message.opt("face") is JSONArray) faces.merge(token, 1, Int::plus)
        }
        if (type == "lux") luxes[token]?.add(message.optLong("timestamp") to message.optBoolean("face"))
        if (type == "video" && message.optBoolean("final")) finals[token] = seq
        val last = finals[token]
        // A lux frame's colour is the step of the sequence shown at its time, counted from the first lux frame.
        val lux = luxes[token].orEmpty().let { frames -> frames.map { (it.first - frames.first().first) / colourMillis to it.second } }
        if (last != null && (colours == 0 || lux.any { it.first >= colours - 1 }) && finals.remove(token) != null) {
            sendJson(token, JSONObject().put("type", "progress").put("count", 100))
            // A pass needs the signatures to verify, enough frames with a face in them and, for a flash claim, a lux
            // frame with a face for each colour.
            val reason = when {
                signed[token] != true -> "UNKNOWN"
                (faces[token] ?: 0) < facesToPass -> "MISALIGNED_FACE"
                (0 until colours).any { colour -> lux.none { it.first == colour.toLong() && it.second } } -> "MISALIGNED_FACE"
                else -> ""
            }
            sendJson(token, JSONObject().put("type", "result").put("seq", last + 1)
                .put("passed", reason.isEmpty()).put("reason", reason))
        }
    }

    private fun sendJson(token: String, json: JSONObject) = send(token, json.toString().toByteArray(Charsets.UTF_8))

    private fun writeFrame(out: OutputStream, opcode: Int, payload: ByteArray) {
        out.write(0x80 or opcode)
        when {
            payload.size < 126 -> out.write(payload.size)
            payload.size < 65536 -> {
                out.write(126)
                out.write(payload.size shr 8)
                out.write(payload.size and 0xff)
            }
            else -> {
                out.write(127)
                for (shift in 56 downTo 0 step 8) out.write(((payload.size.toLong() shr shift) and 0xff).toInt())
            }
        }
        out.write(payload)
        out.flush()
    }

    companion object {
        private const val WS_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11"
    }
}
