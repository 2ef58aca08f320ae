package stubs.document

// Stand-in for the document detector's server (upload URL, PUT of the image, quality check, OCR,
// attestation tokens). It keeps everything in memory and answers from what it receives: the
// stand-in camera's images are PNGs whose tEXt chunks name the document ("document" = CNH_FRONT,
// ...) and carry its printed fields (name, cpf, ...), which the quality check and the OCR read;
// a camera picture (JPEG) names its document in a QR code printed on it.

import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import javax.imageio.ImageIO
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.DataInputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class DocumentServer(port: Int) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val gson = Gson()
    private val secret = UUID.randomUUID().toString().toByteArray()

    /** Attestation tokens this server issued; calls with any other token are refused (403). */
    private val tokens = ConcurrentHashMap.newKeySet<String>()

    /** Uploaded images by key. */
    private val images = ConcurrentHashMap<String, ByteArray>()

    val port: Int get() = server.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    init {
        server.createContext("/") { exchange ->
            try {
                handle(exchange)
            } catch (e: Exception) {
                reply(exchange, 500, JsonObject().apply { addProperty("message", e.toString()) })
            }
        }
    }

    fun start(): DocumentServer = apply { server.start() }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val body = exchange.requestBody.readBytes()
        when {
            exchange.requestMethod == "PUT" && path.startsWith("/put/") -> {
                images[path.removePrefix("/put/")] = body
                reply(exchange, 200, JsonObject())
            }
            // An attestation request: by its path, or by its body (version, platform, settings)
            path.endsWith("attestation") || json(body).has("platform") -> reply(exchange, 200, JsonObject().apply {
                val token = UUID.randomUUID().toString()
                tokens.add(token)
                addProperty("attestation", token)
                addProperty("customerHash", hmac(token).take(16))
                addProperty("requestId", UUID.randomUUID().toString())
            })
            // The token may come under any header name
            exchange.requestHeaders.values.flatten().none { it in tokens } ->
                reply(exchange, 403, JsonObject().apply { addProperty("message", "attestation required") })
            path.endsWith("upload-url") -> reply(exchange, 200, JsonObject().apply {
                val key = UUID.randomUUID().toString()
                addProperty("bucket", "documents")
                addProperty("key", key)
                addProperty("putUrl", "${baseUrl}put/$key")
                addProperty("requestId", UUID.randomUUID().toString())
            })
            path.endsWith("quality") -> reply(exchange, 200, quality(json(body)))
            path.endsWith("ocr") -> reply(exchange, 200, ocr(json(body)))
            else -> reply(exchange, 404, JsonObject().apply { addProperty("message", "no such call: $path") })
        }
    }

    /**
     * Quality of the stored image: readable and at least 400x250 pixels; its document type and
     * side must be the expected ones (CNH_FRONT = type CNH, side FRONT). Each answer is signed over
     * the image, its type and the previous signed response, so the answers form a chain.
     */
    private fun quality(param: JsonObject): JsonObject {
        val key = param.get("key")?.asString
        val bytes = images[key] ?: return JsonObject().apply { addProperty("isQualityOk", false) }
        val png = readPng(bytes) ?: readPicture(bytes)
        val found = png?.texts?.get("document") ?: ""
        val expected = param.get("expectedDocument")?.takeIf { !it.isJsonNull }?.asString ?: ""
        val score = if (png == null) 0.0 else minOf(1.0, png.width.toDouble() * png.height / (1280.0 * 800.0))
        val previous = param.get("previousSignedResponse")?.takeIf { !it.isJsonNull }?.asString ?: ""
        return JsonObject().apply {
            addProperty("isQualityOk", png != null && png.width >= 400 && png.height >= 250)
            addProperty("isDocTypeOk", found.substringBefore('_') == expected.substringBefore('_'))
            addProperty("isDocSideOk", found == expected || expected.isEmpty())
            addProperty("imageScore", score)
            addProperty("documentType", found)
            addProperty("imageUrl", "${baseUrl}put/$key")
            addProperty("signedResponse", hmac("$key|$found|$previous"))
        }
    }

    /** OCR of the front and back images: the printed fields their text chunks carry. */
    private fun ocr(param: JsonObject): JsonObject {
        val fields = JsonObject()
        val sides = param.getAsJsonObject("images")
        for (side in listOf("front", "back")) {
            val key = sides?.get(side)?.takeIf { !it.isJsonNull }?.asString?.substringAfterLast('/') ?: continue
            val texts = images[key]?.let { readPng(it)?.texts } ?: continue
            for ((name, value) in texts) if (name != "document") fields.addProperty(name, value)
        }
        return JsonObject().apply { add("retrievedOcr", fields) }
    }

    private class Png(val width: Int, val height: Int, val texts: Map<String, String>)

    /** Size and tEXt chunks of a PNG; null when the bytes are not one. */
    private fun readPng(bytes: ByteArray): Png? {
        if (bytes.size < 24 || bytes[1] != 'P'.code.toByte() || bytes[2] != 'N'.code.toByte()) return null
        val input = DataInputStream(bytes.inputStream(8, bytes.size - 8))
        var width = 0
        var height = 0
        val texts = LinkedHashMap<String, String>()
        while (input.available() >= 12) {
            val length = input.readInt()
            val type = String(ByteArray(4).also { input.readFully(it) }, Charsets.US_ASCII)
            val data = ByteArray(length).also { input.readFully(it) }
            input.readInt() // CRC
            when (type) {
                "IHDR" -> DataInputStream(data.inputStream()).run { width = readInt(); height = readInt() }
                "tEXt" -> {
                    val zero = data.indexOf(0)
                    if (zero > 0) texts[String(data, 0, zero, Charsets.ISO_8859_1)] = String(data, zero + 1, data.size - zero - 1, Charsets.ISO_8859_1)
                }
                "IEND" -> break
            }
        }
        return Png(width, height, texts)
    }

    /** A camera picture (JPEG or PNG without texts): its size, and the document its QR code names. */
    private fun readPicture(bytes: ByteArray): Png? {
        val image = ImageIO.read(bytes.inputStream()) ?: return null
        val pixels = image.getRGB(0, 0, image.width, image.height, null, 0, image.width)
        val code = try {
            QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(image.width, image.height, pixels)))).text
        } catch (e: ReaderException) {
            null
        }
        return Png(image.width, image.height, if (code == null) emptyMap() else mapOf("document" to code))
    }

    private fun hmac(text: String): String {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(secret, "HmacSHA256"))
        return mac.doFinal(text.toByteArray()).joinToString("") { "%02x".format(it) }
    }

    private fun json(body: ByteArray): JsonObject =
        if (body.isEmpty()) JsonObject() else gson.fromJson(String(body), JsonObject::class.java)

    private fun reply(exchange: HttpExchange, code: Int, answer: JsonObject) {
        val bytes = gson.toJson(answer).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val server = DocumentServer(args.firstOrNull()?.toInt() ?: 8081).start()
            println("document server on ${server.baseUrl}")
        }
    }
}
