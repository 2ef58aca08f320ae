package config

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * A JSON object of settings or telemetry values. Writers take the value before the key; readers
 * with a fallback take it in the order the callers use.
 */
class Config {

    /** The entries by key, in insertion order. */
    @JvmField
    val values: MutableMap<String, Any?> = LinkedHashMap()

    /**
     * Stores [value] under [key]; numbers that JSON can't hold (NaN, infinities) are refused.
     */
    @Throws(JSONException::class)
    fun put(value: Any?, key: String): Config {
        if (value is Double && (value.isNaN() || value.isInfinite())) throw JSONException("Forbidden numeric value: $value")
        if (value is Float && (value.isNaN() || value.isInfinite())) throw JSONException("Forbidden numeric value: $value")
        values[key] = value
        return this
    }

    /** A telemetry field. */
    fun u(value: Any?, key: String): Config = put(value, key)

    fun putLong(value: Long, key: String): Config = put(value, key)

    fun putBoolean(key: String, value: Boolean): Config = put(value, key)

    fun recordStatus(key: String, value: Boolean): Config = put(value, key)

    fun recordDuration(millis: Long, key: String): Config = put(millis, key)

    fun onProgress(progress: Float, key: String): Config = put(progress.toDouble(), key)

    fun isNull(key: String): Boolean = values[key] == null || values[key] == JSONObject.NULL

    fun optInt(fallback: Int, key: String): Int = when (val value = values[key]) {
        is Number -> value.toInt()
        is String -> value.toDoubleOrNull()?.toInt() ?: fallback
        else -> fallback
    }

    fun getInt(fallback: Int, key: String): Int = optInt(fallback, key)

    fun optDouble(fallback: Double, key: String): Double = when (val value = values[key]) {
        is Number -> value.toDouble()
        is String -> value.toDoubleOrNull() ?: fallback
        else -> fallback
    }

    fun getBoolean(key: String, fallback: Boolean): Boolean = when (val value = values[key]) {
        is Boolean -> value
        is String -> if (value.equals("true", true)) true else if (value.equals("false", true)) false else fallback
        else -> fallback
    }

    fun optString(key: String, fallback: String): String {
        val value = values[key]
        return if (value == null || value == JSONObject.NULL) fallback else value.toString()
    }

    /** The text under [key]; a missing key throws. */
    @Throws(JSONException::class)
    fun getString(key: String): String {
        val value = values[key]
        if (value == null || value == JSONObject.NULL) throw JSONException("No value for $key")
        return value.toString()
    }

    fun getSectionOrNull(key: String): Config? = values[key] as? Config

    fun getArrayOrNull(key: String): JSONArray? = values[key] as? JSONArray

    /** The object as org.json holds it, nested sections included. */
    fun toJson(): JSONObject {
        val json = JSONObject()
        for ((key, value) in values) {
            json.put(key, if (value is Config) value.toJson() else value ?: JSONObject.NULL)
        }
        return json
    }

    override fun toString(): String = toJson().toString()
}
