package app.holder

/* imports of the halves kept out of compilation below
import A4.F_2
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.widget.TextView
import androidx.camera.core.internal.compat.quirk.LargeJpegImageQuirk
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.work.impl.WorkDatabase
import app.analytics.DefaultOptions
import app.analytics.DefaultValueFactory
import app.analytics.ExecResult
import app.analytics.FailureResult
import app.analytics.GenericFailure
import app.analytics.ParsedResponse
import app.analytics.RequestPayload
import app.analytics.SizedConfig
import app.analytics.SourceError
import app.analytics.SuccessResult
import app.analytics.TimeBound
import app.core.TaggedAdapter
import app.dispatch2.ModelCallback
import app.dispatch3.CodeUtils
import app.request2.ZipcodeRepository
import app.storage.ClientCallback
import app.storage.ClientListener
import app.storage.EventRecorder
import app.storage.LevelSwitch
import app.storage.LogChannel
import app.storage.LoggingHost
import app.storage.ResponseCallback
import app.storage.StatusCodes
import app.storage.StatusValue
import app.util2.AppUtils
import app.video.ImageSource
import callback.ResultListener
import checks.ArgumentChecks
import client.ContextClient
import collect.EntryChecks
import collect.KeyedListMap
import completion.ResultSink
import connector.EventConnector
import connector.EventConnectorImpl
import events.EventReceiver
import fingerprint.FingerprintDefault
import fingerprint.FingerprintError
import fingerprint.GenericFingerprintError
import fingerprint.NetworkError
import headers.HeaderNames
import index.TimelineIndex
import loader.BufferedLoader
import loader.LoaderCallback
import loader.StreamGroup
import loader.StreamGroupArray
import loading.LoaderInputStream
import loading.StreamParser
import manifest.ManifestXmlParser
import manifest.ParsedManifest
import parsing.ParseFailure
import platform.PlatformInfo
import playback.PeriodWrapper
import playback.PlaybackPeriod
import prefs.StoredValue
import provide.ContextHolder
import provide.InstanceProvider
import quirk.QuirkLookup
import remote.ParcelWriter
import remote.RemoteClient
import remote.RemoteService
import remote.ResultBinder
import requests.RemoteRequest
import segment.SegmentRange
import text.TextViewHelper
import threads.WorkerThreadFactory
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory
*/

/**
 * Each method casts payload to the type it needs, so calling a method that does not match the
 * payload stored for this kind throws ClassCastException.
 */
class MultiHolder(payload: Any?, kind: Int) /* : ResultListener, ImageSource, BufferedLoader, TimelineIndex, ModelCallback,
    LoaderCallback, ClientListener, ClientCallback, EventReceiver, StreamParser, TensorImageBuffer, InstanceProvider: interfaces of the library halves */ {
    /* library half (copied ExoPlayer/Media3 RTSP, DASH and HLS loaders, CameraX JPEG quirk, TFLite support image buffer, WorkManager job ids, ProfileInstaller, GMS remote calls, Firebase Crashlytics and analytics connector internals; those libraries do this work) and app halves no built caller reaches (DeviceServices' kinds 19-24 and the identity SDK's fingerprint fetch, outside the build): kept out of compilation
    /**
     * Kind 8 keeps a null payload. Any kind not listed gets the LargeJpegImageQuirk lookup, which
     * may be null.
     */
    constructor(kind: Int) : this(null, kind) {
        when (kind) {
            8 -> {
                // This kind carries no payload.
            }
            24 -> this.payload = lazy(DefaultValueFactory.INSTANCE)
            25 -> this.payload = TaggedAdapter(4)
            26 -> {
                try {
                    this.payload = XmlPullParserFactory.newInstance()
                } catch (xmlpull: XmlPullParserException) {
                    // Wrapped as unchecked, so this constructor declares no checked exception.
                    throw RuntimeException("Couldn't create XmlPullParserFactory instance", xmlpull)
                }
            }
            else -> this.payload = QuirkLookup.quirks.find(LargeJpegImageQuirk::class.java) as LargeJpegImageQuirk?
        }
    }

    /**
     * The format check runs after the primary constructor has stored the bitmap, and it rejects
     * anything but ARGB_8888.
     */
    constructor(bitmap: Bitmap) : this(bitmap, 27) {
        ArgumentChecks.requireNonNull(bitmap, "Cannot load null bitmap.")
        ArgumentChecks.checkArgument(
            "Only supports loading ARGB_8888 bitmaps.",
            bitmap.getConfig() == Bitmap.Config.ARGB_8888
        )
    }

    constructor(view: TextView) : this(TextViewHelper(view), 2)

    constructor(userAgent: String, cSeq: Int, session: String?) : this(25) {
        addHeader("User-Agent", userAgent)
        addHeader("CSeq", cSeq.toString())
        if (session != null) {
            addHeader("Session", session)
        }
    }

    /**
     * With no core threads and a SynchronousQueue, each task either reuses an idle thread or
     * starts a new one, with no upper limit. Idle threads end after 60 seconds.
     */
    constructor(threadFactory: WorkerThreadFactory) : this(
        ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue<Runnable>(), threadFactory),
        29
    )

    override fun reportError(
        error: Throwable?
    ) {
        (payload as ResultSink).fail(error)
    }

    override fun isEnabled(): Boolean {
        return true
    }

    override fun logAnalyticsEvent(
        bundle: Bundle?
    ) {
        ((payload as EventConnector) as EventConnectorImpl).logEvent(
            "clx",
            "_ae",
            bundle
        )
    }

    override fun getFirstTimestamp(): Long {
        return 0
    }

    /**
     * Long.MIN_VALUE from a child means it has nothing and is skipped. If every child is skipped
     * or the array is empty, Long.MIN_VALUE is returned. Children at 5, MIN_VALUE and 3 give 3.
     */
    override fun getMinTimestamp(): Long {
        var minimum = Long.MAX_VALUE
        for (child in payload as Array<BufferedLoader>) {
            val longValue = child.getMinTimestamp()
            if (longValue != Long.MIN_VALUE) {
                minimum = minOf(minimum, longValue)
            }
        }
        return if (minimum == Long.MAX_VALUE) Long.MIN_VALUE else minimum
    }

    override fun getDefaultWindow(value: Long): Long {
        return 1
    }

    override fun getDuration(first: Long, second: Long): Long {
        return 1
    }


    fun fetchResult(body: RequestPayload?, timeoutSeconds: Int?, timeout: TimeBound?, dueDate: TimeBound?): ExecResult {
        val currentTimeMillis: Long? = AppUtils.getCurrentTimeMillisOrNull()
        val millisLong: Long? = timeoutSeconds?.toLong()

        // The deadline stays null when either the clock or timeoutSeconds is null, and the
        // late-network-error check below is then skipped.
        val millis: Long? = if (currentTimeMillis != null && millisLong != null) {
            (millisLong.let { it + currentTimeMillis })
        } else null

        val dataStore = payload as S.a_2
        val response = dataStore.request(
            body, timeoutSeconds, timeoutSeconds, timeout, dueDate
        )

        val data = response.data
        val parsed = ParsedResponse(data, ZipcodeRepository(29))
        // Null data is always a network error. Otherwise a parsed error wins, and a response with
        // neither error nor body becomes a GenericFingerprintError.
        val baseError: ExecResult = if (data == null) {
            FailureResult(NetworkError("Network error. Check your connection or the endpoint URL"))
        } else {
            val err = parsed.error
            val fingerprintResponse = parsed.response
            if (err == null && fingerprintResponse != null) {
                SuccessResult(fingerprintResponse)
            } else {
                val finalError: FingerprintError
                if (err == null) {
                    finalError = GenericFingerprintError(null, 3)
                } else {
                    finalError = err
                }
                FailureResult(finalError)
            }
        }

        when (baseError) {
            is SuccessResult -> {
                return baseError
            }
            is FailureResult -> {
                val currentError = baseError.error as FingerprintError
                val updatedError: FingerprintError
                // A network error after the deadline has passed is reported as the default error.
                if (currentError is NetworkError && millis != null) {
                    val currentMillis = AppUtils.getCurrentTimeMillisOrNull()
                    // If the clock is unavailable now, the original error is kept.
                    val remainingTime = if (currentMillis != null) millis - currentMillis else null
                    updatedError = if (remainingTime != null && remainingTime < 0) {
                        FingerprintDefault()
                    } else {
                        currentError
                    }
                } else {
                    updatedError = currentError
                }
                return FailureResult(updatedError)
            }
            else -> {
                throw NoWhenBranchMatchedException()
            }
        }
    }


    override fun seekTo(time: Long) {
        for (child in payload as Array<BufferedLoader>) {
            child.seekTo(time)
        }
    }

    fun addHeader(name: String, value: String) {
        val taggedAdapter = payload as TaggedAdapter

        // Name and value are trimmed of spaces and control characters (everything at or below '
        // '). Repeated names append to one list in call order, so adding "Accept" twice keeps both
        // values.
        val normalizedName = HeaderNames.normalize(name.trim { it <= ' ' })
        val trimmedValue = value.trim { it <= ' ' }

        EntryChecks.checkEntryNotNull(normalizedName, trimmedValue)
        val map = taggedAdapter.headers as KeyedListMap
        var values = map.get(normalizedName) as MutableCollection<String>?
        if (values == null) {
            values = ArrayList<String>()
            map.put(normalizedName, values)
        }
        values.add(trimmedValue)
    }

    fun addHeaders(list: List<String>) {
        for (i in list.indices) {
            val s: String = list[i]
            val sdkInt = PlatformInfo.sdkInt
            // Limit 2 splits on the first colon only, so later colons stay in the value: "Host:
            // a:8080" gives "Host" and "a:8080". Lines without a colon are skipped.
            val pair = s.split(Regex(":\\s?"), 2)
            if (pair.size == 2) {
                addHeader(pair[0], pair[1])
            }
        }
    }

    /**
     * Any failure is replaced by GenericFailure, and the source error is dropped. The cast still
     * throws if the error is not a SourceError.
     */
    @Synchronized
    fun resolveResult(): ExecResult {
        var resolveResult = (payload as F_2).fetch()
        if (resolveResult !is SuccessResult) {
            if (resolveResult !is FailureResult) {
                throw NoWhenBranchMatchedException()
            }
            val sourceError = resolveResult.error as SourceError
            resolveResult = FailureResult(GenericFailure.INSTANCE)
        }
        return resolveResult
    }


    fun findJpegEndOffset(bytes: ByteArray): Int {
        // The scan runs only when the quirk was found and either the device is a listed Samsung
        // model, b() is true, or the array is over 10,000,000 bytes. Otherwise the whole array
        // length is returned.
        if ((this.payload as LargeJpegImageQuirk?) != null && ("Samsung".equals(
                Build.BRAND,
                ignoreCase = true
            ) && LargeJpegImageQuirk.a.contains(Build.MODEL.uppercase(Locale.US)) || LargeJpegImageQuirk.b() || bytes.size > 10000000)
        ) {
            // Walk the JPEG segments up to the start-of-scan marker, then look for the end-of-image marker.
            var offset = 2
            var end = -1
            // Bytes are signed, so a 0xFF marker byte reads as -1. The walk stops at the first
            // offset that does not start a marker, or when fewer than 4 bytes remain.
            scan@ while (offset + 4 <= bytes.size && bytes[offset].toInt() == -1) {
                var position = offset + 2
                // The segment length is a big-endian 16-bit value that counts its own two bytes
                // but not the marker, so the next marker sits at offset + 2 + length. For example,
                // a marker at 2 with length 16 puts the next one at 20.
                val segmentLength = (bytes[position].toInt() and 255) shl 8 or (bytes[offset + 3].toInt() and 255)
                if (bytes[offset + 1].toInt() == -38) {
                    while (position + 2 <= bytes.size) {
                        if (bytes[position].toInt() == -1 && bytes[position + 1].toInt() == -39) {
                            end = position + 2
                            break
                        }
                        position++
                    }
                    break@scan
                }
                offset += segmentLength + 2
            }
            // If no end marker is found, the full length is used, so the result never exceeds
            // bytes.size.
            return if (end != -1) end else bytes.size
        }
        return bytes.size
    }

    /**
     * The class-wide lock keeps callers on different instances from reading the same counter
     * value. The value returned is the stored one before the increment, and the counter wraps from
     * Int.MAX_VALUE to 0.
     */
    fun allocateJobId(maxId: Int): Int {
        var jobId = 0
        synchronized(MultiHolder::class.java) {
            val workDatabase = payload as WorkDatabase
            workDatabase.c()
            val intValue: Int = try {
                val current: Int = workDatabase.j().G("next_job_scheduler_id")?.toInt() ?: 0
                val next = if (current == Int.MAX_VALUE) 0 else current + 1
                workDatabase.j().J(StoredValue("next_job_scheduler_id", next))
                workDatabase.h()
                current
            } finally {
                workDatabase.f()
            }
            // A value outside 0..maxId yields 0 and resets the stored counter to 1, so the next
            // call returns 1. With maxId 5 and a stored 6, this returns 0.
            if (intValue >= 0 && intValue <= maxId) {
                jobId = intValue
            } else {
                (payload as WorkDatabase).j()
                    .J(StoredValue("next_job_scheduler_id", 1))
            }
        }
        return jobId
    }

    /**
     * Each call lowers the pending count, and only the call that brings it to zero builds the
     * result. Groups are concatenated in wrapper order. Wrappers with 2 and 3 groups give 5, with
     * the second wrapper's groups at 2 to 4.
     */
    fun finishBuild() {
        val period = payload as PlaybackPeriod
        period.pendingCount--
        if (period.pendingCount > 0) {
            return
        }
        var total = 0
        for (wrapper in period.wrappers) {
            wrapper.assertPrepared()
            total += wrapper.groups.length
        }
        val groups = arrayOfNulls<StreamGroup>(total)
        var position = 0
        for (wrapper in period.wrappers) {
            wrapper.assertPrepared()
            val count = wrapper.groups.length
            for (index in 0..<count) {
                wrapper.assertPrepared()
                groups[position] = wrapper.groups.get(index)
                position++
            }
        }
        period.groups = StreamGroupArray(groups)
        period.callback.onPrepared(period)
    }

    /**
     * Levels mapped to 2 or 3 pick the service channel when remote, else the regular or internal
     * one. remote takes precedence over internalSource.
     */
    fun logEvent(level: Int, message: String, args: List<Any?>, remote: Boolean, internalSource: Boolean) {
        val host = payload as LoggingHost

        val channel: LogChannel
        val code = CodeUtils.ordinalOf(level)
        when (LevelSwitch.mapping[code]) {
            1 -> channel = host.monitor().debugLog
            2 -> channel = if (remote) host.monitor().serviceErrorLog else if (!internalSource) host.monitor().errorLog else host.monitor().internalErrorLog
            3 -> channel = if (remote) host.monitor().serviceWarningLog else if (!internalSource) host.monitor().warningLog else host.monitor().internalWarningLog
            4 -> channel = host.monitor().verboseLog
            else -> channel = host.monitor().infoLog
        }
        // One to three args are forwarded. Any other count logs only the message and drops the
        // args.
        val size = args.size
        if (size == 1) {
            channel.log(args[0], message)
            return
        } else if (size == 2) {
            channel.log(args[0], message, args[1])
            return
        } else if (size != 3) {
            channel.log(message)
        } else {
            channel.log(message, args[0], args[1], args[2])
        }
    }

    /**
     * The shape is [height, width, 3]. Alpha is dropped, and red, green and blue come from bits
     * 16, 8 and 0 of each ARGB pixel. Type ordinal 0 takes the float path, 2 the byte path, and
     * any other ordinal throws.
     */
    override fun bitmapToTensor(dataType: Int): Yb.a_2 {
        val tensor = Yb.a_2.forType(dataType)
        val shape = IntArray(3)
        val width = (payload as Bitmap).width
        val height = (payload as Bitmap).height
        val pixelCount = width * height
        shape[0] = height
        val pixels = IntArray(pixelCount)
        var offset = 0
        shape[1] = width
        shape[2] = 3
        (payload as Bitmap).getPixels(pixels, 0, width, 0, 0, width, height)
        val typeOrdinal = CodeUtils.ordinalOf(tensor.dataType())
        if (typeOrdinal != 0) {
            if (typeOrdinal != 2) {
                throw IllegalStateException("The type of TensorBuffer, " + tensor.buffer + ", is unsupported.")
            }
            val bytes = ByteArray(pixelCount * 3)
            var allNonNegative = 0
            var pixelIndex = 0
            while (pixelIndex < pixelCount) {
                val pixel = pixels[pixelIndex]
                bytes[offset] = ((pixel shr 16) and 255).toByte()
                val blueOffset = offset + 2
                bytes[offset + 1] = ((pixel shr 8) and 255).toByte()
                offset += 3
                bytes[blueOffset] = (pixel and 255).toByte()
                pixelIndex++
            }
            val buffer = ByteBuffer.wrap(bytes)
            buffer.order(ByteOrder.nativeOrder())
            var dimension = 0
            while (true) {
                if (dimension >= 3) {
                    allNonNegative = 1
                    break
                }
                if (shape[dimension] < 0) {
                    break
                }
                dimension++
            }
            ArgumentChecks.checkArgument(
                "Values in TensorBuffer shape should be non-negative.",
                allNonNegative != 0
            )
            val size = Yb.a_2.sizeOf(shape)
            // The byte buffer must hold exactly elementSize * size bytes. A 2-wide, 3-high bitmap
            // has shape [3, 2, 3] and 18 values.
            val sizeMatches = if (buffer.limit() == tensor.elementSize() * size) 1 else 0


            ArgumentChecks.checkArgument(
                "The size of byte buffer and the shape do not match. Expected: " + (tensor.elementSize() * size) + " Actual: " + buffer.limit(),
                (sizeMatches != 0)
            )
            // The tensor takes the new shape only if it is dynamic or already has that shape.
            // Otherwise IllegalArgumentException is thrown.
            if (tensor.dynamic || Arrays.equals(shape, tensor.shape)) {
                tensor.shape = shape.clone()
                tensor.size = size
                // Rewinding makes later reads start at index 0.
                buffer.rewind()
                tensor.buffer = buffer
                return tensor
            }
            throw IllegalArgumentException()
        }
        val floats = FloatArray(pixelCount * 3)
        var floatOffset = 0
        for (index in 0..<pixelCount) {
            val pixel = pixels[index]
            floats[floatOffset] = ((pixel shr 16) and 255).toFloat()
            val blueOffset = floatOffset + 2
            floats[floatOffset + 1] = ((pixel shr 8) and 255).toFloat()
            floatOffset += 3
            floats[blueOffset] = (pixel and 255).toFloat()
        }
        tensor.load(floats, shape)
        return tensor
    }

    /**
     * The request, the result binder and a null string are written in this order before the
     * transaction is sent.
     */
    override fun accept(serialGetterObject: Any?, baseGetterObject: Any?) {
        val taskSource = baseGetterObject as V5.l_2
        val remoteClient = serialGetterObject as RemoteClient
        val request = payload as RemoteRequest
        val service = remoteClient.getService() as RemoteService
        val resultBinder = ResultBinder(0, taskSource)
        val parcel = service.obtainData()
        ParcelWriter.write(parcel, request)
        parcel.writeStrongBinder(resultBinder)
        parcel.writeString(null)
        service.transact(parcel, 63)
    }

    /**
     * An exception from deliver is routed to fail and does not propagate.
     */
    override fun deliverResult(serialGetterObject: Any?) {
        val sink = payload as ResultSink
        try {
            sink.deliver(serialGetterObject)
        } catch (th: Throwable) {
            sink.fail(th)
        }
    }

    override fun getStepSize(value: Long): Long {
        return 0
    }

    /**
     * Only kind 27 clones. It copies the bitmap with the same config and mutability, and the copy
     * passes the ARGB_8888 check again.
     */
    @Throws(CloneNotSupportedException::class)
    override fun clone(): Any {
        when (kind) {
            27 -> {
                val config = (payload as Bitmap).config
                return MultiHolder(((payload as Bitmap).copy(config, (payload as Bitmap).isMutable)))
            }
            else -> throw CloneNotSupportedException()
        }
    }

    override fun logError(origin: String?, name: String?, bundle: Bundle?) {
        val recorder = this.payload as EventRecorder
        // Only a null or empty origin is accepted.
        if (!TextUtils.isEmpty(origin)) {
            throw IllegalStateException("Unexpected call on client side")
        }
        recorder.recordEvent("auto", "_err", bundle, true, true, System.currentTimeMillis())
    }

    override fun clampTo(d: Long, d2: Long): Long {
        return d2
    }

    override fun get(): Any {
        val context: Context? = (payload as ContextHolder).context as Context?
        val config = SizedConfig(16)
        val options = DefaultOptions()
        return ContextClient(context, config, options)
    }

    /**
     * Same rule as getMinTimestamp, applied to the children's next timestamps.
     */
    override fun getNextTimestamp(): Long {
        var minimum = Long.MAX_VALUE
        for (child in payload as Array<BufferedLoader>) {
            val longValue = child.getNextTimestamp()
            if (longValue != Long.MIN_VALUE) {
                minimum = minOf(minimum, longValue)
            }
        }
        return if (minimum == Long.MAX_VALUE) Long.MIN_VALUE else minimum
    }

    override fun getStartTime(time: Long, duration: Long): Long {
        return 0
    }

    override fun getLowerBound(first: Long, second: Long): Long {
        // This is one above Long.MIN_VALUE, so it differs from the Long.MIN_VALUE the timestamp
        // methods return for none.
        return -9223372036854775807L
    }

    override fun getSource(value: Long): SegmentRange? {
        return payload as SegmentRange?
    }

    override fun logCompressedProfile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun onResultReceived(i: Int, obj: Any?) {
        // Codes without a name, including 9, log an empty string.
        val str =
            if (i == 1) "RESULT_INSTALL_SUCCESS" else if (i == 2) "RESULT_ALREADY_INSTALLED" else if (i == 3) "RESULT_UNSUPPORTED_ART_VERSION" else if (i == 4) "RESULT_NOT_WRITABLE" else if (i == 5) "RESULT_DESIRED_FORMAT_UNSUPPORTED" else if (i == 6) "RESULT_BASELINE_PROFILE_NOT_FOUND" else if (i == 7) "RESULT_IO_EXCEPTION" else if (i == 8) "RESULT_PARSE_EXCEPTION" else if (i == 10) "RESULT_INSTALL_SKIP_FILE_SUCCESS" else if (i == 11) "RESULT_DELETE_SKIP_FILE_SUCCESS" else ""
        // For codes 6 to 8, obj must be a Throwable or null. The result code is set after logging
        // in every case.
        if (i == 6 || i == 7 || i == 8) {
            Log.e("ProfileInstaller", str, obj as Throwable?)
        } else {
            Log.d("ProfileInstaller", str)
        }
        (this.payload as ProfileInstallReceiver).setResultCode(i)
    }

    override fun getBitmap(): Bitmap {
        return payload as Bitmap
    }

    /**
     * Passes repeat while any child made progress. Each pass drains the children at the earliest
     * next timestamp, plus any child whose next timestamp is at or before the limit. The result
     * tells whether anything progressed at all.
     */
    override fun drainUntil(limit: Long): Boolean {
        val streamElements = this
        var anyProgress = false
        var nextTimestamp: Long
        do {
            nextTimestamp = streamElements.getNextTimestamp()
            if (nextTimestamp == Long.MIN_VALUE) {
                return anyProgress
            }
            var progress = false
            for (child in streamElements.payload as Array<BufferedLoader>) {
                val longValue = child.getNextTimestamp()
                if (longValue == nextTimestamp) {
                    progress = progress or child.drainUntil(limit)
                } else if (longValue != Long.MIN_VALUE && longValue <= limit) {
                    progress = progress or child.drainUntil(limit)
                }
            }
            anyProgress = anyProgress or progress
        } while (progress)
        return anyProgress
    }

    override fun hasPending(): Boolean {
        for (child in payload as Array<BufferedLoader>) {
            if (child.hasPending()) {
                return true
            }
        }
        return false
    }


    /**
     * XML errors become ParseFailure, and IOException from the input passes through. A null
     * encoding lets the parser detect it.
     */
    @Throws(IOException::class)
    override fun parseXml(uri: Uri, input: LoaderInputStream): Any? {
        return try {
            val newPullParser =
                (this.payload as XmlPullParserFactory).newPullParser()
            newPullParser.setInput(input, null)
            ManifestXmlParser(uri.toString()).parse(newPullParser) as ParsedManifest?
        } catch (e: XmlPullParserException) {
            throw ParseFailure.malformedManifest(null, e)
        }
    }

    override fun getOffset(first: Long, second: Long): Long {
        return 0
    }
    */

    /**
     * Property initializers run in the primary constructor, before any secondary constructor body.
     * Those bodies may then overwrite payload.
     */
    var kind: Int = kind

    var payload: Any? = payload



    /* library half (the same libraries' callbacks): kept out of compilation
    override fun onResponse(source: String?, code: Int, error: Throwable?, body: ByteArray?, map: MutableMap<String?, MutableList<String?>?>?) {
        (this.payload as ResponseCallback).handleResponse(source, code, error, body, map)
    }

    override fun getPixelFormat(): Int {

        val config = (this.payload as Bitmap).config
        when (config) {
            Bitmap.Config.ARGB_8888 -> return 1
            Bitmap.Config.ALPHA_8 -> return 2
            else -> throw IllegalArgumentException("Bitmap configuration: " + config + ", is not supported yet.")
        }
    }

    override fun detach(
        loader: BufferedLoader?
    ) {
        val wrapper = loader as PeriodWrapper?
        val period = payload as PlaybackPeriod
        period.callback.detach(period)
    }

    companion object {
        @JvmStatic
        fun forStatusCode(code: String?): MultiHolder {
            // Only a one-character code is looked up. Null, empty or longer codes give
            // UNINITIALIZED.
            val status = if (!TextUtils.isEmpty(code) && code!!.length <= 1) StatusCodes.fromCode(
                code[0]
            ) else StatusValue.UNINITIALIZED
            return MultiHolder(status, 14)
        }
    }
    */
}
