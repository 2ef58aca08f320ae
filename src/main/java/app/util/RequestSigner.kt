package app.util

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.security.MessageDigest

/**
 * Puts the service code into a request's form fields and signs them: the checksum is the SHA-256
 * (lower-case hex) of the values of every field, in key order, joined with '|'. The server
 * recomputes it from the fields it receives, so it has to be the last field put.
 * The other members are the outlined steps the callers use around it (put all and sign, null
 * checks of the built stream).
 */
object RequestSigner {

    const val SERVICE = "service"

    /** Puts the service code ("wsNN") under [SERVICE]. */
    @JvmStatic
    fun putService(code: String, map: MutableMap<String, String>) {
        map[SERVICE] = code
    }

    @JvmStatic
    fun addService(code: String, map: MutableMap<String, String>) = putService(code, map)

    @JvmStatic
    fun putServiceCode(code: String, map: MutableMap<String, String>) = putService(code, map)

    @JvmStatic
    fun addServiceCode(code: String, map: MutableMap<String, String>) = putService(code, map)

    @JvmStatic
    fun putMethod(code: String, map: MutableMap<String, String>) = putService(code, map)

    @JvmStatic
    fun addParams(code: String, map: MutableMap<String, String>) = putService(code, map)

    @JvmStatic
    fun track(code: String, map: MutableMap<String, String>) = putService(code, map)

    /** The values of [map] in key order, joined with '|'. */
    @JvmStatic
    fun join(map: Map<String, String>): String = map.toSortedMap().values.joinToString("|")

    @JvmStatic
    fun joinValues(map: Map<String, String>): String = join(map)

    /** SHA-256 of [text] in lower-case hex. */
    @JvmStatic
    fun sign(text: String): String =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }

    @JvmStatic
    fun hash(text: String): String = sign(text)

    /** Puts [params] into [target], then the checksum over [map] (the same map) under [key]. */
    @JvmStatic
    fun putAllSigned(target: MutableMap<String, String>, params: Map<String, String>, map: MutableMap<String, String>, key: String) {
        target.putAll(params)
        map[key] = sign(join(map))
    }

    @JvmStatic
    fun addChecksum(target: MutableMap<String, String>, params: Map<String, String>, map: MutableMap<String, String>, key: String) =
        putAllSigned(target, params, map, key)

    @JvmStatic
    fun putChecksum(target: MutableMap<String, String>, params: Map<String, String>, map: MutableMap<String, String>, key: String) =
        putAllSigned(target, params, map, key)

    @JvmStatic
    fun putPayload(target: MutableMap<String, String>, params: Map<String, String>, map: MutableMap<String, String>, key: String) =
        putAllSigned(target, params, map, key)

    @JvmStatic
    fun putWithChecksum(target: MutableMap<String, String>, params: Map<String, String>, map: MutableMap<String, String>, key: String) =
        putAllSigned(target, params, map, key)

    /** The built stream, which must not be null ([expression] names it in the failure). */
    @JvmStatic
    fun <T> requireStream(value: T?, expression: String): T =
        value ?: throw NullPointerException("$expression must not be null")

    @JvmStatic
    fun <T> observeOnMainThread(value: T?, expression: String): T = requireStream(value, expression)

    @JvmStatic
    fun <T> checkedObserveOn(value: T?, expression: String): T = requireStream(value, expression)

    /** The stream with its answers delivered on the main thread, where the observers touch views. */
    @JvmStatic
    fun <T : Any> observeOnMain(stream: Observable<T>?, expression: String): Observable<T> =
        requireStream(stream, expression).observeOn(AndroidSchedulers.mainThread())
}
