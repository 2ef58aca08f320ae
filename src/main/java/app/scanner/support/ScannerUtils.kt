package app.scanner.support

import session.PresenterSession
import app.camera.CameraRunnable
import app.camera.CameraThread
import app.analytics.NetworkHelper
import app.base.BaseActivity
import app.reporting.Reportable
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.hardware.Camera
import android.os.Build
import android.os.Handler
/* library half imports (used by the library halves below): kept out of compilation
import deviceinfo.ProbeLambda

import app.datastore.ProduceFileFn
import app.datastore.Wrapper

import app.maps.listeners.CaptureRequest2

import app.format.TextFormat




import app.callback.ResultCallback

import app.corruption.CorruptionHandler

import app.backpress.OnBackPressedOwner


import app.result.ErrorResult
import app.result.ApiErrorResult

import app.store.DataStore

import app.datastore.impl.DataStoreImpl
import app.datastore.impl.MigrationTask
import app.datastore.impl.CollectFunction
import app.datastore.impl.Transform

import app.serial.ClassRef
import app.serial.SerialDescriptor

import app.config.Config

import app.criteria.Criteria

import app.collect.IntArrayView

import app.text.StyledText

import app.ui.attr.AttributeResolver

import app.ui.interpolator.Interpolators

import app.json.JsonFactory


import app.async.AsyncScope

import app.instance.InstanceHolder

import kotlin.reflect.KClass

import android.animation.TimeInterpolator
import android.content.res.Configuration
import android.graphics.Path
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.RelativeSizeSpan
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils

import androidx.core.graphics.PathParser.PathDataNode

import com.google.android.gms.common.api.Status
*/

import me.dm7.barcodescanner.zxing.ZXingScannerView

public abstract class ScannerUtils : Reportable {

    public companion object {
        /** The document mode of the detector run started last (set by DocumentFlowHandler). */
        @JvmField public var sharedState: app.priveto.DocumentMode? = null
        /** Analytics options handed to every detector run; null for none. */
        @JvmField public var globalSettings: Any? = null
/* library half (GMS result delivery and instance cache fields; the served library does this work): kept out of compilation
        @JvmField public var cachedAppContext: Context? = null
        @JvmField public var cachedInstantApp: Boolean? = null
        @JvmField @Volatile public var instanceHolder: InstanceHolder? = null

        @JvmStatic
        public fun deliverResult(status: Status, data: Any?, callback: ResultCallback) {
            // Any positive a routes to onFailure and data is dropped; the error type depends only
            // on whether c is null.
            if (status.a > 0) {
                val error = if (status.c == null) ErrorResult(status) else ApiErrorResult(status)
                callback.onFailure(error)
                return
            }
            callback.onSuccess(data)
        }
*/

        @JvmStatic
        public fun setupScanner(view: ZXingScannerView, context: BaseActivity) {
            view.setBorderColor(Color.RED)
            view.setLaserColor(Color.YELLOW)
            view.setAutoFocus(true)
            view.setRotation(0f)
            if (Build.MANUFACTURER.contains("HUAWEI")) {
                view.setAspectTolerance(0.5f)
            }
            // Prefer the back-facing camera, otherwise fall back to the last one checked
            var cameraId = -1
            // With no cameras the loop never runs and cameraId stays -1, which is still posted to
            // the camera thread.
            val numberOfCameras = Camera.getNumberOfCameras()
            val cameraInfo = Camera.CameraInfo()
            for (i in 0 until numberOfCameras) {
                cameraId = i
                Camera.getCameraInfo(i, cameraInfo)
                if (cameraInfo.facing == 0) {
                    break
                }
            }
            // One handler thread is created per view and reused on later calls.
            if (view.e == null) {
                val handlerThread = CameraThread("CameraHandlerThread")
                handlerThread.scannerView = view
                handlerThread.start()
                view.e = handlerThread
            }
            val handlerThread2 = view.e!!
            Handler(handlerThread2.looper).post(CameraRunnable(handlerThread2, cameraId, 0))
            // view.id is used as the tag key, so it must be an application resource id or setTag
            // rejects it.
            view.setTag(view.id, true)
        }

/* library half (RxJava fatal rethrow, Guava ints, Firebase config reads, coroutines stack frames, DataStore creation, Room placeholders; the served library does this work): kept out of compilation
        @JvmStatic
        public fun rethrowFatal(t: Throwable) {
            // Only these fatal errors escape; every other throwable returns normally so the caller
            // can handle or ignore it.
            if (t is VirtualMachineError) throw t
            if (t is ThreadDeath) throw t
            if (t is LinkageError) throw t
        }

        @JvmStatic
        public fun toIntArray(collection: Collection<Number?>): IntArray {
            if (collection is IntArrayView) {
                // Only the start until end slice is copied, so the result doesn't share the view's
                // backing array.
                return collection.data.copyOfRange(collection.start, collection.end)
            }
            val result = IntArray(collection.size)
            var i = 0
            for (element in collection) {
                // A null element throws; fractional values truncate toward zero, so 3.9 becomes 3.
                result[i++] = element!!.toInt()
            }
            return result
        }

        @JvmStatic
        public fun getBooleanOrNull(config: Config, name: String): Boolean? {
            // runCatching catches every Throwable, so a missing key and a type mismatch both yield
            // null.
            return runCatching { config.getBoolean(name) }.getOrNull()
        }

        @JvmStatic
        public fun buildStackTraceElement(methodName: String, exception: Exception): StackTraceElement {
            // Keeps the file and line of the top frame; an exception with an empty stack trace
            // throws here. For "load" the class name becomes "_COROUTINE.load".
            val original = exception.stackTrace[0]
            return StackTraceElement("_COROUTINE.${methodName}", "_", original.fileName, original.lineNumber)
        }

        @JvmStatic
        public suspend fun runAllSuspending(fns: List<*>, transform: Transform) {
            val fnsCollected = ArrayList<suspend () -> Unit>()

            // fnsCollected is handed to CollectFunction, and the loop runs whatever it holds once
            // updateData returns.
            transform.updateData(CollectFunction(fns, fnsCollected, null))
            var firstError: Throwable? = null
            // Every function runs even after one fails; the first failure is thrown at the end
            // with the later ones attached as suppressed.
            for (fn in fnsCollected) {
                try {
                    fn()
                } catch (t: Throwable) {
                    if (firstError == null) {
                        firstError = t
                    } else {
                        firstError!!.addSuppressed(t)
                    }
                }
            }
            if (firstError != null) throw firstError
        }

        @JvmStatic
        public fun appendPlaceholders(count: Int, builder: StringBuilder) {
            var i = 0
            // A count of 3 appends "?,?,?"; zero or a negative count appends nothing.
            while (i < count) {
                builder.append("?")
                if (i < count - 1) builder.append(",")
                i++
            }
        }

        @JvmStatic
        public fun getIntegerOrNull(config: Config, name: String): Int? {
            return runCatching { config.getInt(name) }.getOrNull()
        }

        @JvmStatic
        public fun getLongOrNull(config: Config, name: String): Long? {
            return runCatching { config.getLong(name) }.getOrNull()
        }

        @JvmStatic
        public fun checkedToInt(value: Long): Int {
            val result = value.toInt()
            // The round trip catches overflow: 2147483648 becomes -2147483648, which differs from
            // the input.
            CaptureRequest2.checkArgument(
                result.toLong() == value,
                "Out of range: %s",
                value
            )
            return result
        }

        @JvmStatic
        public fun clampToMaxSize(value: Int, min: Int): Int {
            // A min above 1073741823 (2^30 - 1) would leave an empty range, so it is rejected.
            if (min > 1073741823) {
                throw IllegalArgumentException(
                    TextFormat.format(
                        "min (%s) must be less than or equal to max (%s)",
                        min,
                        1073741823
                    )
                )
            }
            // Value 5 with min 10 gives 10; value 2000000000 gives 1073741823.
            return Math.min(Math.max(value, min), 1073741823)
        }

        @JvmStatic
        public fun createDataStore(
            corruptionHandler: CorruptionHandler?,
            migrations: List<*>,
            scope: AsyncScope,
            produceFile: ProduceFileFn
        ): DataStore {
            return DataStore(
                DataStoreImpl(
                    ProbeLambda(produceFile, 20),
                    listOf(MigrationTask(migrations, null)),
                    corruptionHandler,
                    scope
                )
            )
        }

        @JvmStatic
        public fun getStringOrNull(config: Config, name: String): String? {
            // A non-String value yields null through the safe cast rather than an exception.
            return runCatching { config.getValue(name) as? String }.getOrNull()
        }
*/

        @JvmStatic
        public fun setFlashIfSupported(view: ZXingScannerView, context: BaseActivity, flash: Boolean) {
            // Flash support comes from the device-wide FEATURE_CAMERA_FLASH flag.
            if (hasFlash(view, context)) view.setFlash(flash)
        }

/* library half (kotlinx.serialization class lookup, Material motion easing, display orientation; the served library does this work): kept out of compilation
        @JvmStatic
        public fun getKClass(descriptor: SerialDescriptor): KClass<*>? = when (descriptor) {
            is ClassRef -> descriptor.kClass
            is Wrapper -> getKClass(descriptor.original)
            else -> null
        }

        @JvmStatic
        public fun parseControlPoint(values: Array<String>, index: Int): Float {
            // Leading and trailing spaces are accepted by the float parse; non-numeric text throws
            // NumberFormatException. The range check is inclusive at both ends.
            val controlPoint = values[index].toFloat()

            if (controlPoint < 0 || controlPoint > 1) {
                throw IllegalArgumentException(
                    "Motion easing control point value must be between 0 and 1; instead got: " +
                            controlPoint
                )
            }

            return controlPoint
        }

        @JvmStatic
        public fun getScreenOrientation(context: Context): Int {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = windowManager.defaultDisplay

            val width = display.width
            val height = display.height

            val orientation: Int
            // Uses the default display's current size, so 1080 by 1920 is portrait and 1920 by
            // 1080 is landscape.
            orientation = if (width == height) {
                Configuration.ORIENTATION_SQUARE
            } else {
                if (width < height) {
                    Configuration.ORIENTATION_PORTRAIT
                } else {
                    Configuration.ORIENTATION_LANDSCAPE
                }
            }
            return orientation
        }
*/

        @JvmStatic
        public fun indexOfFrom(toFind: Int, start: Int, end: Int, array: IntArray): Int {
            // The range is half-open, start included and end excluded; -1 means not found. An end
            // past the array size throws.
            for (i in start until end) {
                if (array[i] == toFind) return i
            }
            return -1
        }

        @JvmStatic
        public fun hasFlash(view: ZXingScannerView, context: BaseActivity): Boolean {
            return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
        }

/* library half (GMS instant-app check, Material easing match; the served library does this work): kept out of compilation
        /** Returns the instant-app flag, cached per application context. */
        @JvmStatic
        @Synchronized
        public fun isInstantAppCached(context: Context): Boolean {
            val appContext = context.applicationContext
            // The cache is keyed by identity of the application context, so a different context
            // always triggers a fresh lookup; isInstantApp needs API 26.
            if (cachedAppContext == null ||
                cachedInstantApp == null ||
                cachedAppContext !== appContext
            ) {
                // Clearing the flag first means that if isInstantApp throws, the next call sees a
                // null flag and retries instead of pairing an old flag with a new context.
                cachedInstantApp = null
                cachedInstantApp = appContext.packageManager.isInstantApp
                cachedAppContext = appContext
                return cachedInstantApp!!
            }
            return cachedInstantApp!!
        }

        @JvmStatic
        public fun matchesFunction(easingType: String, function: String): Boolean {
            // "path(M0,0 L1,1)" matches "path"; the text inside the parentheses is not checked
            // here.
            return easingType.startsWith("$function(") && easingType.endsWith(")")
        }
*/

        @JvmStatic
        public fun createHelper(networkHelper: NetworkHelper?): PresenterSession {
            return PresenterSession(3)
        }

/* library half (saturated casts, back-press owner tag, size span stripping, criteria merge, Material motion interpolator; the served library does this work): kept out of compilation
        @JvmStatic
        public fun clampToInt(value: Long): Int {
            // Saturates instead of failing: 3000000000 gives 2147483647.
            return when {
                value > Int.MAX_VALUE -> Int.MAX_VALUE
                value < Int.MIN_VALUE -> Int.MIN_VALUE
                else -> value.toInt()
            }
        }

        @JvmStatic
        public fun setBackPressedOwner(view: View, onBackPressedDispatcherOwner: OnBackPressedOwner) {
            view.setTag(androidx.fragment.R.id.view_tree_on_back_pressed_dispatcher_owner, onBackPressedDispatcherOwner)
        }

        @JvmStatic
        public fun stripSizeSpans(text: StyledText) {
            // -Float.MAX_VALUE and Int.MIN_VALUE mark the size and its type as unset
            text.textSize = -Float.MAX_VALUE
            text.textSizeType = Int.MIN_VALUE
            val stylable = text.text
            // Plain strings carry no spans and are left as they are; a read-only Spanned is copied
            // so spans can be removed.
            if (stylable is Spanned) {
                if (stylable !is Spannable) {
                    text.text = SpannableString.valueOf(stylable)
                }
                val spannable = text.text as Spannable
                // getSpans returns a snapshot array, so removing while looping is fine; only size
                // spans are removed and other styling stays.
                val spans: Array<Any> = spannable.getSpans(0, spannable.length, Any::class.java)
                for (span in spans) {
                    if (span is AbsoluteSizeSpan || span is RelativeSizeSpan) {
                        spannable.removeSpan(span)
                    }
                }
            }
        }

        @JvmStatic
        public fun mergeFields(baseCriteria: Criteria?, fields: Array<String>?, cache: MutableMap<String, Criteria?>): Criteria? {
            var rootCriteria = baseCriteria
            if (rootCriteria == null) {
                // With no base criteria, a null field list gives null and an empty one also gives
                // null.
                if (fields == null) return null

                if (fields.size == 1) {
                    // shortcut for when there's only one criteria
                    return cache.get(fields[0])
                } else {
                    if (fields.size > 1) {
                        rootCriteria = Criteria()
                        for (field in fields) {
                            rootCriteria.merge(cache.get(field))
                        }
                        return rootCriteria
                    } else return rootCriteria
                }
            } else {
                // With a base criteria, it is merged into in place and returned.
                if (fields != null && fields.size == 1) {
                    // We know we already have a criteria above, so just add it.
                    rootCriteria.merge(cache.get(fields[0]))
                    return rootCriteria
                }
                if (fields != null && fields.size > 1) {
                    for (field in fields) {
                        rootCriteria.merge(cache.get(field))
                    }
                }
            }

            return rootCriteria
        }

        @JvmStatic
        public fun scaleByMode(
            value: Float,
            scaleType: Int,
            width: Int,
            height: Int,
        ): Float {
            // -Float.MAX_VALUE marks an unset value
            if (value == -Float.MAX_VALUE) return -Float.MAX_VALUE
            // Type 0 scales by height, 1 by width, 2 leaves the value unscaled; any other type
            // gives the unset marker. 0.5 with height 800 gives 400.
            val size: Number? = when (scaleType) {
                0 -> height
                1 -> width
                2 -> 1
                else -> return -Float.MAX_VALUE
            }

            return value * size!!.toFloat()

        }

        @JvmStatic
        public fun getThemeIntOrDefault(context: Context, reference: Int, fallbackValue: Int): Int {
            val tv = AttributeResolver.resolveTypedValue(context, reference)
            // Only decimal integer attributes are used; hex integers and other types fall back.
            if (tv != null && tv.type == TypedValue.TYPE_INT_DEC) {
                return tv.data
            }
            return fallbackValue
        }

        @JvmStatic
        public fun resolveMotionInterpolator(context: Context, interpolatorAttrResId: Int, fallbackInterpolator: TimeInterpolator): TimeInterpolator {
            var fallbackInterpolator = fallbackInterpolator
            val typedValue = TypedValue()
            // An attribute the theme doesn't define keeps the caller's fallback.
            if (!context.theme.resolveAttribute(interpolatorAttrResId, typedValue, true)) {
                return fallbackInterpolator
            }

            if (typedValue.type != TypedValue.TYPE_STRING) {
                throw IllegalArgumentException(
                    "Motion easing theme attribute must be an @interpolator resource for "
                            + "?attr/motionEasing*Interpolator attributes or a string for "
                            + "?attr/motionEasing* attributes."
                )
            }

            val easingType = typedValue.string.toString()

            if (matchesFunction(easingType, "cubic-bezier")
                || matchesFunction(easingType, "path")
            ) {
                // A string path has the following format "cubic-bezier(x1, y1, x2, y2)" or "path(pathData)",
                // so extract the string within the parentheses to obtain the control points.
                if (matchesFunction(easingType, "cubic-bezier")) {
                    // The text between "cubic-bezier(" and the final ")" is split on commas, so
                    // "cubic-bezier(0.4, 0, 0.2, 1)" gives "0.4", " 0", " 0.2", " 1"; trailing
                    // empty pieces are dropped before the count check.
                    val controlPoints =
                        easingType.substring(
                            "cubic-bezier(".length,
                            easingType.length - 1)
                            .split(",")
                            .dropLastWhile { it.isEmpty() }
                            .toTypedArray()

                    if (controlPoints.size != 4) {
                        throw IllegalArgumentException(
                            "Motion easing theme attribute must have 4 control points if using"
                                    + " bezier curve format; instead got: "
                                    + controlPoints.size
                        )
                    }

                    fallbackInterpolator =
                        Interpolators.cubicBezier(
                            parseControlPoint(controlPoints, 0),
                            parseControlPoint(controlPoints, 1),
                            parseControlPoint(controlPoints, 2),
                            parseControlPoint(controlPoints, 3)
                        )
                } else {
                    if (matchesFunction(easingType, "path")) {
                        val pathData = easingType.substring(
                            "path(".length,
                            easingType.length - 1
                        )
                        val path = Path()
                        val nodes: Array<PathDataNode> = JsonFactory.parsePathNodes(pathData)
                        try {
                            PathDataNode.nodesToPath(nodes, path)
                        } catch (e: RuntimeException) {
                            // Rewrapped so the failing path text appears in the message.
                            throw RuntimeException(
                                "Error in parsing $pathData", e
                            )
                        }
                        fallbackInterpolator = Interpolators.fromPath(path)
                    } else {
                        throw IllegalArgumentException("Invalid motion easing type: $easingType")
                    }
                }
            } else {
                // Any other string is taken as an already resolved resource reference, and the
                // interpolator is loaded from typedValue.resourceId rather than from the text.
                fallbackInterpolator =
                    AnimationUtils.loadInterpolator(context, typedValue.resourceId)
            }

            return fallbackInterpolator
        }
*/
    }
}
