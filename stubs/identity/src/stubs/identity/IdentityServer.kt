// Stand-in for the identity SDK's servers (the hosts FaceLivenessHttpService names per stage, which the
// reverse-proxy config's authBaseUrl / livenessBaseUrl replace): an HTTPS server on this machine, on the
// JDK's com.sun.net.httpserver with a self-signed certificate that keytool makes at start.
//   POST bff/sessions      {personId, sdk}                      -> a new session (id, supplier, user, sdk); the
//                          supplier is the setting supplier ("caf", or "jallelor": a streaming session)
//   POST bff/transactions  {sessionId, personId, fingerprint?, data?} -> {signedResponse}: a JWT signed
//                          with HMAC-SHA256 over the session, person and device it receives; a
//                          picture in data.image (Base64 JPEG) must show a face, which on the camera
//                          stand-in's frames is a QR code reading "face", or the call is refused (422)
//   GET  feature_toggle/K  -> the analytics switch K as a feature_toggle document (off unless a test
//                          turns it on in toggles), the host EventTracker's caf.toggle.url names
//   POST v1/track, v1/identify, v1/crashlytics -> the analytics events, kept in events (caf.analytics.url)
// The bff calls need an Authorization header (the mobile token); errors come as {"_errors": [{property, messages}]}.
// Tests start it in-process with IdentityServer(0).start() and trust sslContext().
package stubs.identity

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetSocketAddress
import java.security.KeyStore
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class IdentityServer(port: Int = 0) {

    class Session(val id: String, val token: String, val personId: String)

    val sessions = ConcurrentHashMap<String, Session>()
    val toggles = ConcurrentHashMap<String, Boolean>()
    val events = java.util.concurrent.CopyOnWriteArrayList<JsonObject>()
    /** The face provider new sessions name: "caf" (a picture) or "jallelor" (a streaming session on
     *  the liveness stand-in), and the supplier token they carry: [supplierToken] when a test gives
     *  the one the liveness stand-in accepts, else a JWT this server signs over the session id. */
    @Volatile var supplier = "caf"
    @Volatile var supplierToken: String? = null
    private val secret = UUID.randomUUID().toString().toByteArray()
    private val password = "identity".toCharArray()
    private val keyStore: KeyStore = makeKeyStore()
    private val server: HttpsServer = HttpsServer.create(InetSocketAddress("127.0.0.1", port), 0)

    val port: Int get() = server.address.port
    val baseUrl: String get() = "https://127.0.0.1:$port/"

    init {
        val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        keys.init(keyStore, password)
        val context = SSLContext.getInstance("TLS")
        context.init(keys.keyManagers, null, null)
        server.httpsConfigurator = HttpsConfigurator(context)
        server.createContext("/bff/sessions") { handle(it) { body, token -> createSession(body, token) } }
        server.createContext("/bff/transactions") { handle(it) { body, token -> createTransaction(body, token) } }
        server.createContext("/feature_toggle/") { exchange ->
            val enabled = toggles[exchange.requestURI.path.substringAfterLast('/')] ?: false
            reply(exchange, 200, buildJsonObject {
                put("fields", buildJsonObject { put("enabled", buildJsonObject { put("booleanValue", enabled) }) })
            })
        }
        server.createContext("/v1/") { handle(it) { body, _ -> events += body; buildJsonObject { } } }
    }

    fun start(): IdentityServer = apply { server.start() }

    fun stop() = server.stop(0)

    /** A client context that trusts this server's certificate. */
    fun sslContext(): SSLContext {
        val trusted = KeyStore.getInstance("PKCS12").apply { load(null, null) }
        trusted.setCertificateEntry("identity", keyStore.getCertificate("identity"))
        val trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        trust.init(trusted)
        return SSLContext.getInstance("TLS").apply { init(null, trust.trustManagers, null) }
    }

    private fun makeKeyStore(): KeyStore {
        val file = File.createTempFile("identity", ".p12").apply { delete() }
        val keytool = File(System.getProperty("java.home"), "bin/keytool").path
        val process = ProcessBuilder(
            keytool, "-genkeypair", "-alias", "identity", "-keyalg", "RSA", "-keysize", "2048",
            "-validity", "2", "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1,dns:localhost",
            "-storetype", "PKCS12", "-keystore", file.path, "-storepass", String(password), "-keypass", String(password)
        ).redirectErrorStream(true).start()
        val output = process.inputStream.bufferedReader().readText()
        check(process.waitFor() == 0) { "keytool failed: $output" }
        return KeyStore.getInstance("PKCS12").apply { file.inputStream().use { load(it, password) } }
            .also { file.delete() }
    }

    private class Failure(val status: Int, val property: String, val text: String) : Exception(text)

    private fun handle(exchange: HttpExchange, work: (JsonObject, String) -> JsonObject) {
        val (status, answer) = try {
            if (exchange.requestMethod != "POST") throw Failure(405, "method", "POST only")
            val token = exchange.requestHeaders.getFirst("Authorization").orEmpty()
            if (token.isBlank()) throw Failure(401, "Authorization", "mobile token is required")
            val text = exchange.requestBody.bufferedReader().readText()
            val body = runCatching { Json.parseToJsonElement(text).jsonObject }
                .getOrElse { throw Failure(400, "body", "body is not a JSON object") }
            200 to work(body, token)
        } catch (failure: Failure) {
            failure.status to errors(failure.property, failure.text)
        }
        reply(exchange, status, answer)
    }

    private fun reply(exchange: HttpExchange, status: Int, answer: JsonObject) {
        val bytes = answer.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=UTF-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun errors(property: String, message: String) = buildJsonObject {
        put("_errors", buildJsonArray {
            add(buildJsonObject {
                put("property", property)
                put("messages", JsonArray(listOf(JsonPrimitive(message))))
            })
        })
    }

    private fun JsonObject.text(name: String): String =
        (this[name] as? JsonPrimitive)?.takeIf { it.isString }?.content?.takeIf { it.isNotBlank() }
            ?: throw Failure(400, name, "$name is required")

    private fun createSession(body: JsonObject, token: String): JsonObject {
        val personId = body.text("personId")
        val sdk = body["sdk"] as? JsonObject ?: throw Failure(400, "sdk", "sdk is required")
        val session = Session(UUID.randomUUID().toString(), token, personId)
        sessions[session.id] = session
        val now = System.currentTimeMillis()
        return buildJsonObject {
            put("id", session.id)
            put("clientId", clientId(token))
            put("user", buildJsonObject { put("personId", personId); put("userId", personId) })
            put("supplier", buildJsonObject {
                put("type", supplier)
                put("product", "liveness2d")
                put("token", supplierToken ?: sign(buildJsonObject { put("sessionId", session.id) }))
                put("settings", buildJsonObject { })
            })
            put("sdk", buildJsonObject {
                put("version", sdk["version"]?.jsonPrimitive?.content ?: "")
                put("platform", sdk["platform"]?.jsonPrimitive?.content ?: "Android")
            })
            put("remainingAttempts", 3)
            put("hasFingerprint", false)
            put("createdAt", java.time.Instant.ofEpochMilli(now).toString())
            put("expiredAt", java.time.Instant.ofEpochMilli(now + 15 * 60_000).toString())
        }
    }

    private fun createTransaction(body: JsonObject, token: String): JsonObject {
        val sessionId = body.text("sessionId")
        val personId = body.text("personId")
        val session = sessions[sessionId] ?: throw Failure(404, "sessionId", "session not found")
        if (session.token != token) throw Failure(403, "Authorization", "token does not own this session")
        if (session.personId != personId) throw Failure(400, "personId", "personId differs from the session's")
        val image = ((body["data"] as? JsonObject)?.get("image") as? JsonPrimitive)?.content
        if (image != null && readCode(image) != "face") throw Failure(422, "image", "no face found in the image")
        val claims = buildJsonObject {
            put("sessionId", sessionId)
            put("personId", personId)
            put("isAlive", true)
            body["fingerprint"]?.let { put("fingerprint", it) }
            // The device data without the picture, which was checked above
            (body["data"] as? JsonObject)?.let { put("device", JsonObject(it - "image")) }
            put("iat", System.currentTimeMillis() / 1000)
        }
        return buildJsonObject { put("signedResponse", sign(claims)) }
    }

    /** The text of the QR code a Base64 picture shows; null when it shows none. */
    private fun readCode(base64: String): String? = runCatching {
        val picture = javax.imageio.ImageIO.read(Base64.getMimeDecoder().decode(base64).inputStream())
        val pixels = picture.getRGB(0, 0, picture.width, picture.height, null, 0, picture.width)
        val source = com.google.zxing.RGBLuminanceSource(picture.width, picture.height, pixels)
        com.google.zxing.qrcode.QRCodeReader().decode(com.google.zxing.BinaryBitmap(com.google.zxing.common.HybridBinarizer(source))).text
    }.getOrNull()

    // The client id is the token's issuer claim, as the SDK reads it; a token that is no JWT gives "".
    private fun clientId(token: String): String = runCatching {
        val payload = String(Base64.getUrlDecoder().decode(token.split(".")[1]))
        Json.parseToJsonElement(payload).jsonObject["iss"]!!.jsonPrimitive.content
    }.getOrDefault("")

    /** A compact JWT (HS256) over the claims. */
    fun sign(claims: JsonObject): String {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val head = encoder.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
        val body = encoder.encodeToString(claims.toString().toByteArray())
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(secret, "HmacSHA256")) }
        return "$head.$body." + encoder.encodeToString(mac.doFinal("$head.$body".toByteArray()))
    }

    /** Whether a signed response was made by this server. */
    fun verify(jwt: String): Boolean {
        val parts = jwt.split(".")
        if (parts.size != 3) return false
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(secret, "HmacSHA256")) }
        val expected = Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal("${parts[0]}.${parts[1]}".toByteArray()))
        return expected == parts[2]
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val server = IdentityServer(args.firstOrNull()?.toInt() ?: 8443).start()
            println("identity stand-in on ${server.baseUrl}")
        }
    }
}
