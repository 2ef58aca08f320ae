/*
 * Builds one analytics upload request and also serves as a codec for lists of CacheEntry. The
 * no-argument constructor fills every field with a Lazy that yields a JSON key, which serialize
 * and deserialize read. The other constructor stores the real request values, which getParams,
 * getHeaders and buildUrl cast back to String, List or Map. An instance works in only one of these
 * roles. Casts made for the other role throw ClassCastException, which runCatching catches in the
 * codec methods but which escapes from the request methods.
 */
package app.analytics

import android.net.Uri
import json.JSONArray
import json.JSONObject
import jsonutil.intOrNull
import jsonutil.longOrNull
import jsonutil.stringOrNull
import outcome.saveApply
import request.DefaultsType

internal class UploadRequest : Payload {
    /**
     * Typed Any because each field holds either a Lazy JSON key or a request value, depending on
     * which constructor ran.
     */
    val url: Any
    val apiKey: Any
    val userId: Any?
    val deviceName: Any
    val osVersion: Any
    val appVersion: Any
    val referrer: Any?
    val events: Any
    val params: Any
    val headers: Any

    /** Creates an instance whose fields hold the lazily decoded JSON keys of cache entries. */
    constructor() {
        // Each Lazy resolves on first use, and serialize and deserialize read the same field for
        // each CacheEntry property, so an entry reads back under the key it was written with.
        this.url = lazy(CacheKeyField)
        this.apiKey = lazy(CacheLabelField)
        this.userId = lazy(CacheStatusField)
        this.deviceName = lazy(CacheCreatedAtField)
        this.osVersion = lazy(CacheExpiresAtField)
        this.appVersion = lazy(CacheUpdatedAtField)
        this.referrer = lazy(CacheLastUsedAtField)
        this.events = lazy(CacheFetchedAtField)
        this.params = lazy(CacheVersionField)
        this.headers = lazy(CacheDeletedAtField)
    }

    constructor(
        url: String,
        apiKey: String,
        userId: String?,
        deviceName: String,
        osVersion: String,
        appVersion: String,
        events: List<KeyedValue>,
        options: Map<String, Any>,
        referrer: String?,
        params: List<Pair<String, String>>,
    ) {
        this.url = url
        this.apiKey = apiKey
        this.userId = userId
        this.deviceName = deviceName
        this.osVersion = osVersion
        this.appVersion = appVersion
        this.events = events
        this.referrer = referrer
        this.params = params
        // Headers depend on no argument, so every request-mode instance gets the same single pair
        // built from the HeaderName and HeaderValue names.
        this.headers = mapOf(HeaderName.name to HeaderValue.name)
    }

    /**
     * Each entry becomes one JSON object whose ten keys come from the Lazy fields, and the array's
     * text is encoded as UTF-8 bytes. Any exception, including a failed Lazy cast on a
     * request-mode instance, ends up in the Result passed to saveApply.
     */
    fun serialize(events: List<CacheEntry>) =
        runCatching {
            JSONArray(events.map { spec ->
                mapOf(
                    ((this.url as Lazy<*>).value as String) to spec.key,
                    ((this.apiKey as Lazy<*>).value as String) to spec.label,
                    ((this.userId as Lazy<*>).value as String) to spec.status,
                    ((this.deviceName as Lazy<*>).value as String) to spec.createdAt,
                    ((this.osVersion as Lazy<*>).value as String) to spec.expiresAt,
                    ((this.appVersion as Lazy<*>).value as String) to spec.updatedAt,
                    ((this.referrer as Lazy<*>).value as String) to spec.lastUsedAt,
                    ((this.events as Lazy<*>).value as String) to spec.fetchedAt,
                    ((this.params as Lazy<*>).value as String) to spec.version,
                    ((this.headers as Lazy<*>).value as String) to spec.deletedAt,
                )
            }).toString().toByteArray(Charsets.UTF_8)
        }.saveApply()

    fun deserialize(bytes: ByteArray) =
        runCatching {
            val json = JSONArray(String(bytes, Charsets.UTF_8))
            // Objects are collected by index over the array's items, so the result keeps the
            // stored order.
            val objects = (0 until json.items.size).map { json.getJSONObject(it) }
            val specs = objects.map { obj ->
                val ent = CacheEntry(
                    key = obj.stringOrNull((this.url as Lazy<*>).value as String),
                    label = obj.stringOrNull((this.apiKey as Lazy<*>).value as String),
                    status = obj.intOrNull((this.userId as Lazy<*>).value as String),
                    createdAt = obj.longOrNull((this.deviceName as Lazy<*>).value as String),
                    expiresAt = obj.longOrNull((this.osVersion as Lazy<*>).value as String),
                    updatedAt = obj.longOrNull((this.appVersion as Lazy<*>).value as String),
                    lastUsedAt = obj.longOrNull((this.referrer as Lazy<*>).value as String),
                    fetchedAt = obj.longOrNull((this.events as Lazy<*>).value as String),
                    deletedAt = obj.longOrNull((this.headers as Lazy<*>).value as String),
                )
                // Version is read apart from the constructor call and assigned only when intOrNull
                // gives a value, so otherwise version stays as the CacheEntry constructor set it.
                obj.intOrNull((this.params as Lazy<*>).value as String)?.let { version ->
                    ent.version = version.toInt()
                }
                ent
            }
            specs
        }.saveApply()

    override fun getType(): DefaultsType {
        return StateHandler.DEFAULT
    }

    override fun getParams(): Map<String, Any?> {
        val osVersion = this.osVersion as String
        val deviceName = this.deviceName as String
        val userId = this.userId as String?
        // -1 marks a missing value, 0 a present one
        val missing = -1
        val present = 0
        val payload = HashMap<String, Any?>()
        val valueKey: ValueKind = ValueKey
        val typeKey: ValueKind = TypeKey
        // Context always reports type 0 and carries the app version and the SDK name under the
        // value key.
        val context = mapOf(
            valueKey.name to mapOf(
                RequestKeys.APP_VERSION to (appVersion as String),
                RequestKeys.SDK to SdkName.name,
            ),
            typeKey.name to present,
        )
        payload[RequestKeys.API_KEY] = apiKey as String
        // A null referrer is sent as an empty string instead of being left out.
        payload[RequestKeys.REFERRER] = (referrer as String?) ?: ""
        payload[RequestKeys.CONTEXT] = context
        // User id, device name and OS version share one shape. For example, userId "u1" gives
        // {type 0, value "u1"}, while null or "" gives only {type -1}. Device name and OS version
        // are non-null, so only emptiness decides for them.
        if (!userId.isNullOrEmpty()) {
            payload[RequestKeys.USER_ID] = mapOf(typeKey.name to present, valueKey.name to userId)
        } else {
            payload[RequestKeys.USER_ID] = mapOf(typeKey.name to missing)
        }
        if (deviceName.isEmpty()) {
            payload[RequestKeys.DEVICE_NAME] = mapOf(typeKey.name to missing)
        } else {
            payload[RequestKeys.DEVICE_NAME] = mapOf(typeKey.name to present, valueKey.name to deviceName)
        }
        if (osVersion.isEmpty()) {
            payload[RequestKeys.OS_VERSION] = mapOf(typeKey.name to missing)
        } else {
            payload[RequestKeys.OS_VERSION] = mapOf(typeKey.name to present, valueKey.name to osVersion)
        }
        @Suppress("UNCHECKED_CAST")
        for (e in events as List<KeyedValue>) {
            payload[e.name] = JSONObject(
                arrayOf<Pair<String, Any?>>(
                    TypeKey.name to e.spec.id,
                    ValueKey.name to e.value,
                ).asList().toMap()
            )
        }
        return payload
    }

    /**
     * Works only in request mode; in codec mode the field holds a Lazy, which is not a Map, so the
     * cast throws.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getHeaders(): Map<String, String> {
        return this.headers as Map<String, String>
    }

    /**
     * Query parameters go in a fixed order: the SDK name with a version suffix, then the API key,
     * then one CustomParam per params pair as "first/second". For example, [("a","1"),("b","2")]
     * adds CustomParam twice, with "a/1" and then "b/2", and Uri.Builder encodes each key and
     * value.
     */
    override fun buildUrl(): String {
        val uri = Uri.parse(url as String)
        val builder = uri.buildUpon()
        builder.appendQueryParameter(SdkParam.name, SdkName.name + "/2.7.0")
        builder.appendQueryParameter(ApiKeyParam.name, apiKey as String)
        for (pair in params as List<*>) {
            pair as Pair<*, *>
            builder.appendQueryParameter(CustomParam.name, (pair.first as String) + "/" + (pair.second as String))
        }
        return builder.build().toString()
    }
}
