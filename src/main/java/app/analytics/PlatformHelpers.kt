package app.analytics

/* library half (OkHttp's platform socket adapter, camera profile lookups, a settings parser, Volley's stack, a Places listener and a load-retry policy that R8 merged into NetworkHelper; the libraries do this work themselves): kept out of compilation
import android.content.Context
import android.media.CamcorderProfile
import android.net.Uri
import android.util.Log
import com.android.volley.toolbox.a_2
import com.android.volley.toolbox.e_2
import com.google.android.gms.common.api.Status
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener
import com.ncorti.slidetoact.SlideToActView
import java.io.DataOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import javax.net.ssl.SSLSocket
import kotlin.math.min
import okio.ByteString

/**
 * Copies of library internals that R8 merged into the app's NetworkHelper: OkHttp's Android
 * platform socket adapter, camera profile lookups, the crash reporter's settings parser, Volley's
 * HttpURLConnection stack, a Places listener and the media player's load-retry policy. Their
 * callers use the libraries; this copy stays out of the build (README).
 */
class PlatformHelpers : tasks.ResultContinuation, providers.CamcorderProfileProvider, app.compat.SettingsParser, app.extras.SharedCallbacks, platform.SocketAdapterFactory, app.dispatch3.ViewCallback, PlaceSelectionListener {

    /** Checks whether [sslSocket] is an instance of a ConScrypt socket implementation. */
    override fun isConscryptSocket(sslSocket: SSLSocket): Boolean =
            sslSocket.javaClass.name.startsWith("com.google.android.gms.org.conscrypt.")

    override fun getCamcorderProfile(cameraId: Int,
                                     quality: Int): CamcorderProfile? =
            CamcorderProfile.get(cameraId, quality)

    override fun onViewAttached(v: SlideToActView) {}
    /** Returns the platform-specific socket wrapper. */
    override fun getOpenSslSocketWrapper(sslSocket: SSLSocket): platform.SocketAdapter {
        val socketClass: Class<in SSLSocket> = sslSocket.javaClass
        var c: Class<in SSLSocket>? = socketClass

        // Walks up the superclass chain until a class with the simple name "OpenSSLSocketImpl" is
        // found. Reaching the top of the chain without a match throws AssertionError.
        while (c?.simpleName != "OpenSSLSocketImpl") {
            c = c?.superclass ?: throw AssertionError("No OpenSSLSocketImpl superclass of socket of type $socketClass")
        }
        // The loop only ends on a match, so c is non-null here.
        return platform.OpenSslSocketAdapter(c!!)
    }

    override fun hasCamcorderProfile(cameraId: Int,
                                     quality: Int): Boolean =
            CamcorderProfile.hasProfile(cameraId, quality)

    /** Parses [jsonmodel.Config] into a [app.compat.Settings] object. */
    override fun parseSettings(platformInfo: DeviceUtils, json: jsonmodel.Config): app.compat.Settings {
        json.optInt(0, "settings_version")

        // The default is 3600 seconds. It only matters when "expires_at" is absent.
        val cacheDuration = json.optInt(3600, "cache_duration")

        val onDemandUploadRatePerMinute = json.optDouble(10.0,"on_demand_upload_rate_per_minute")
        val onDemandBackoffBase = json.optDouble(1.2, "on_demand_backoff_base")
        val onDemandBackoffStepDurationSeconds = json.optInt(60,"on_demand_backoff_step_duration_seconds")

        //SessionSettings
        val sessionJsonObject = if (json.values.containsKey("session")) {
            json.getObject("session")
        } else {
            jsonmodel.Config()
        }
        val maxCustomExceptionEvents = sessionJsonObject.optInt(8, "max_custom_exception_events")

        //FeatureFlags
        val featureJsonObject = json.getObject("features")
        val collectReports = featureJsonObject.optBoolean("collect_reports", true)
        val collectAnrs = featureJsonObject.optBoolean("collect_anrs", false)
        val collectBuildId = featureJsonObject.optBoolean("collect_build_ids", false)

        // An explicit "expires_at" wins, and a non-numeric value becomes 0. Otherwise the expiry
        // is cacheDuration after now: 3600 gives now + 3,600,000 ms.
        val settings = app.compat.Settings(
                if (json.values.containsKey("expires_at")) {
                    json.getNumber("expires_at")?.toLong() ?: 0L
                } else cacheDuration.toLong() * 1000L + System.currentTimeMillis(),
                playback.PlaybackState(maxCustomExceptionEvents),
                app.compat.FeatureFlags(
                        collectReports,
                        collectAnrs,
                        collectBuildId

                ),
                onDemandUploadRatePerMinute,
                onDemandBackoffBase,
                onDemandBackoffStepDurationSeconds)

        return settings
    }

    @Throws(IOException::class)
    fun performRequest(request: requests.NetworkRequest,
                       additionalHeaders: Map<String, String>): a_2 {
        val url = request.url
        // Request headers are added after the additional ones, so the request's value wins on a
        // duplicate name.
        val map = HashMap<String, String>()
        map.putAll(additionalHeaders)
        map.putAll(request.headers)
        val parsedUrl = URL(url)
        val connection = parsedUrl.openConnection() as HttpURLConnection
        // Follows the process-wide redirect default rather than a per-request choice.
        connection.instanceFollowRedirects = HttpURLConnection.getFollowRedirects()
        val timeoutMs = request.timeoutMs
        connection.connectTimeout = timeoutMs
        connection.readTimeout = timeoutMs
        // Stays false on every path except a returned body, so the finally block disconnects on
        // early returns and on exceptions.
        var keepConnectionOpen = false
        connection.useCaches = false
        connection.doInput = true
        try {
            for (headerName in map.keys) {
                connection.setRequestProperty(headerName, map[headerName])
            }

            // The method and body must be set before responseCode is read, because reading it
            // sends the request.
            applyMethod(connection, request)

            val responseCode = connection.responseCode
            if (responseCode == -1) {
                // -1 is returned by getResponseCode() if the response code could not be retrieved.
                // Signal to the caller that something was wrong with the connection.
                throw IOException("Could not retrieve response code from HttpUrlConnection.")
            }
            // HEAD requests and 1xx, 204 and 304 responses carry no body.
            if (request.method == 4
                    || (100 <= responseCode && responseCode < 200)
                    || responseCode == 204
                    || responseCode == 304) {
                // No body: content length -1 and a null body. The connection is closed in finally.
                return a_2(responseCode, toHeaderList(connection.headerFields), -1, null)
            }

            // The connection is handed to e_2 for the body, so it must not be disconnected here.
            keepConnectionOpen = true
            return a_2(responseCode, toHeaderList(connection.headerFields), connection.contentLength,
                    e_2(connection))
        } finally {
            if (!keepConnectionOpen) {
                connection.disconnect()
            }
        }
    }

    override fun onError(status: Status) {
        Log.i("Plataforma", "An error occurred: $status")
    }

    override fun onPlaceSelected(place: Place) {
        Log.i("Plataforma", "Place: ${place.name}, ${place.id}")
    }
    override fun then(handle: tasks.CaptureCallbackHandle): Any? {
        return null
    }

    /**
     * 7 maps to 6, and every other value maps to 3.
     */
    fun mapThrottle(throttle: Int) = if (throttle == 7) {
        6
    } else {
        3
    }

    companion object {
        @JvmStatic
        fun isNotClassFile(path: paths.Cipher2) = with(path.bytes) {
            // Looks for the primary separator first and uses the alternate only when the primary
            // is absent.
            var mark = indexOf(pathinternal.Separators.primary)
            if (mark == -1) mark = indexOf(pathinternal.Separators.alternate)

            val jvmSignature = when {
                // Keeps everything after the first separator found, so "a/b/C.class" yields
                // "b/C.class".
                mark != -1 -> substring(mark + 1)
                // A two-byte path holding only a volume letter carries no file name.
                path.volumeLetter() != null && size == 2 -> ByteString.EMPTY
                else -> this
            }.utf8()

            // The comparison ignores case, so ".CLASS" also counts as a class file.
            !jvmSignature.endsWith(".class", true)
        }

        /**
         * Converts a map of header names to values into a list of headers.
         */
        @JvmStatic
        fun toHeaderList(headers: Map<String?, MutableList<String>>): java.util.ArrayList<requests.ResponseHeader> {
            // Sized by header names. Names with several values make the list grow beyond this.
            val result = ArrayList<requests.ResponseHeader>(headers.size)
            for ((key, value1) in headers) {
                // HttpURLConnection reports the status line under a null key. That entry is
                // skipped.
                if (key != null) {
                    // Each value becomes its own entry, so a name with two values yields two
                    // headers.
                    for (value in value1) {
                        result.add(requests.ResponseHeader(key, value))
                    }
                }
            }
            return result
        }

        /** Moves [source] onto [target], replacing any existing file. */
        @JvmStatic
        @Throws(capture.ImageSaveException::class)
        fun overwriteFile(source: File, target: File): Uri {
            if (target.exists()) {
                // The result of delete is ignored. A failure only surfaces through renameTo below.
                target.delete()
            }
            // renameTo returns false instead of throwing, so the failure is turned into
            // ImageSaveException here.
            if (!source.renameTo(target)) {
                throw capture.ImageSaveException("Failed to overwrite the file: " + target.absolutePath, null)
            }
            return Uri.fromFile(target)
        }

        /** Runs [source] on the background scheduler and delivers its result on the main thread. */
        @JvmStatic
        fun subscribeOnMainThread(context: Context, source: single.AsyncSingle, callback: (Any?) -> Any?, otherCallback: (Any?) -> Any?): subscribers.CallbackSubscriber {
            val scheduled = source.subscribeOn(schedulers.BackgroundSchedulers.io).observeOn(mainthread.MainThreadSchedulers.mainThread())
            // otherCallback takes the first slot and callback the second.
            val subscriber = subscribers.CallbackSubscriber(otherCallback, callback, context)
            scheduled.subscribe(subscriber)
            return subscriber
        }

        @JvmStatic
        @Throws(IOException::class)
        fun applyMethod(connection: HttpURLConnection, request: requests.NetworkRequest) {
            when (request.method) {
                -1 -> {
                    val postBody = request.postBody
                    if (postBody != null) {
                        connection.requestMethod = "POST"
                        writeBody(connection, request, postBody)
                    }
                }
                0 -> connection.requestMethod = "GET"
                1 -> {
                    connection.requestMethod = "POST"
                    val body = request.body
                    if (body != null) {
                        writeBody(connection, request, body)
                    }
                }
                2 -> {
                    connection.requestMethod = "PUT"
                    val body = request.body
                    if (body != null) {
                        writeBody(connection, request, body)
                    }
                }
                3 -> connection.requestMethod = "DELETE"
                // performRequest checks for method 4 to skip reading a body.
                4 -> connection.requestMethod = "HEAD"
                5 -> connection.requestMethod = "OPTIONS"
                6 -> connection.requestMethod = "TRACE"
                7 -> {
                    connection.requestMethod = "PATCH"
                    val body = request.body
                    if (body != null) {
                        writeBody(connection, request, body)
                    }
                }
                else -> throw IllegalStateException("Unknown method type.")
            }
        }

        @JvmStatic
        fun computeRetry(retryContext: media.FallbackOptions, retryInfo: app.dispatch.LoadErrorInfo): media.ChunkHeader? {
            // Throws ClassCastException if the error is not an IOException.
            val cause = retryInfo.exception as IOException
            if (cause is media.HttpResponseCodeException) {
                val responseCode = cause.responseCode
                if (responseCode == 403  // HTTP 403 Forbidden.
                        || responseCode == 404  // HTTP 404 Not Found.
                        || responseCode == 410  // HTTP 410 Gone.
                        || responseCode == 416  // HTTP 416 Range Not Satisfiable.
                        || responseCode == 500  // HTTP 500 Internal Server Error.
                        || responseCode == 503 // HTTP 503 Service Unavailable.
                ) {
                    // Slot 1 with 300,000 ms (5 minutes) is preferred, then slot 2 with 60,000 ms.
                    // Other codes, or neither slot available, give null.
                    if (retryContext.isAvailable(1)) {
                        return media.ChunkHeader(1, 300_000L)
                    }
                    if (retryContext.isAvailable(2)) {
                        return media.ChunkHeader(2, 60_000L)
                    }
                }
            }
            return null
        }

        @JvmStatic
        fun retryDelayMs(retryInfo: app.dispatch.LoadErrorInfo): Long {
            var exception: Throwable? = retryInfo.exception as IOException
            // -9223372036854775807 marks an unset delay, meaning no retry.
            if (exception is parsing.ParserException || exception is FileNotFoundException || exception is media.CleartextNotPermittedException || exception is media.UnexpectedLoaderException) {
                return -9223372036854775807L
            }

            // Walks the whole cause chain, so a wrapped reason-2008 DataSourceException also stops
            // retries.
            while (exception != null) {
                if (exception is media.DataSourceException && exception.reason == 2008) {
                    return -9223372036854775807L
                }
                exception = exception.cause
            }
            // Linear backoff capped at 5 s. errorCount 1 gives 0 ms, 3 gives 2000 ms, and 10 gives
            // 5000 ms.
            return min((retryInfo.errorCount - 1) * 1000, 5000).toLong()
        }

        @JvmStatic
        @Throws(IOException::class)
        fun writeBody(connection: HttpURLConnection, request: requests.NetworkRequest, body: ByteArray) {
            // Must be set before getOutputStream, which otherwise refuses to open.
            connection.doOutput = true
            // A caller-set Content-Type is kept. bodyContentType is only the fallback.
            if (!connection.getRequestProperties().containsKey("Content-Type")) {
                connection.setRequestProperty("Content-Type", request.bodyContentType)
            }
            val out = DataOutputStream(connection.getOutputStream())
            out.write(body)
            out.close()
        }
    }
}
*/
