package com.jallelor.sdk.core.status

import android.content.Context
import android.graphics.RectF
import android.util.Base64
import com.jallelor.sdk.core.cache.newClientMotionPacket
import com.jallelor.sdk.core.events2.Content
import com.jallelor.sdk.core.events2.Drawable2
import com.jallelor.sdk.core.events2.Holder
import com.jallelor.sdk.core.events2.Value2
import config.Config
import org.json.JSONArray
import org.json.JSONObject

/**
 * The session's frame codec (report/SocketSession's StreamSession): each message it sends becomes
 * one JSON object with its kind ("type") and number ("seq"), binary parts in Base64; each message
 * from the server is read back into a [Content].
 */
class ContextStatusProvider(private val context: Context) : FrameCodec {

    override fun encodeFrame(drawable: Drawable2, mode: Int): ByteArray {
        val json = JSONObject().put("seq", mode)
        when (drawable) {
            is Drawable2.Aborted -> json.put("type", "abort")
            is Holder.RendererPair -> json.put("type", "client_start")
                .put("token", drawable.handle.getToken())
                .put("checks", JSONArray(drawable.handle.getCheckTypes().map { it.name }))
                .put("signature", drawable.handle.getDisplayName())
                .put("public_key", drawable.handle.getDescription())
                .put("key_level", drawable.handle.getLevel())
                .put("client", drawable.renderer.toJson())
            is Holder.RendererHolder -> json.put("type", "telemetry").put("data", drawable.renderer.toJson())
            is Holder.HandleHolder -> json.put("type", "log")
                .put("level", drawable.source.level.name).put("message", drawable.source.message)
            is Holder.LabelHolder -> json.put("type", "text").put("text", drawable.label ?: JSONObject.NULL)
            is Holder.ListenerHolder -> json.put("type", "motion")
                .put("data", base64(newClientMotionPacket(drawable.listener).toByteArray()))
            is Holder.SourceWrapper -> json.put("type", "lux")
                .put("name", drawable.source.name).put("quality", drawable.source.quality?.toDouble())
                .put("timestamp", drawable.source.timestamp).put("face", drawable.source.result != null)
            is Holder.GlyphData -> json.put("type", "video")
                .put("token", drawable.text).put("request", drawable.size)
                .put("lens", drawable.style.name).put("orientation", drawable.weight)
                .put("codec", drawable.color.name).put("frame", drawable.code)
                .put("final", drawable.enabled).put("frame_type", drawable.fill.name)
                .put("face", rect(drawable.bounds)).put("crop", rect(drawable.padding))
                .put("timestamp", drawable.timestamp ?: JSONObject.NULL)
                .put("label", drawable.description ?: JSONObject.NULL)
                .put("data", base64(drawable.data))
            is Holder.Timestamp -> json.put("type", "ack").put("time", drawable.millis).put("ack", drawable.offset)
        }
        return json.toString().toByteArray(Charsets.UTF_8)
    }

    /**
     * Reads one server message: "ack" (id, ack, optional value), "progress" (count), "abort"
     * (text) or "result" (seq, passed, reason); any other kind reads as Sentinel.
     */
    override fun decodeFrame(data: ByteArray): Content {
        val json = JSONObject(String(data, Charsets.UTF_8))
        return when (json.optString("type")) {
            "ack" -> Content.Binding(json.optInt("id"), valueOf(json.opt("value")), json.getInt("ack"))
            "progress" -> Content.CountContent(json.getInt("count"))
            "abort" -> Content.TextContent(json.optString("text"))
            "result" -> Content.Settings2(json.optInt("seq"), json.getBoolean("passed"), json.optString("reason"))
            else -> Content.Sentinel
        }
    }

    private fun valueOf(value: Any?): Value2 = when (value) {
        is Boolean -> Value2.BooleanValue(value)
        is Number -> Value2.DoubleValue(value.toDouble())
        is String -> Value2.StringValue(value)
        is JSONObject -> Value2.DelegateValue(configOf(value))
        else -> Value2.NullValue2
    }

    private fun configOf(json: JSONObject): Config {
        val config = Config()
        for (key in json.keys()) {
            val value = json.get(key)
            config.put(if (value is JSONObject) configOf(value) else value, key)
        }
        return config
    }

    private fun rect(r: RectF?): Any = r?.let { JSONArray(listOf(it.left, it.top, it.right, it.bottom)) } ?: JSONObject.NULL

    private fun base64(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)
}
