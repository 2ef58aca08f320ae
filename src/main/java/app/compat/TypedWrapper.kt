package app.compat

import android.app.Activity
/* imports of the halves kept out of compilation below
import android.content.ClipData
import android.content.Context
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.TotalCaptureResult
import android.hardware.camera2.params.DynamicRangeProfiles
import android.os.Build
import android.os.Looper
import android.util.Log
import android.view.ContentInfo
import android.view.View
import android.view.WindowManager
import androidx.camera.camera2.internal.compat.quirk.AeFpsRangeLegacyQuirk
import androidx.core.os.HandlerCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.d_2
import app.api.ApiCall
import app.api.ApiCallFuture
import app.api.ApiCallback
import app.api.ApiHttpException
import app.api.ApiResponse
import app.api.adapter.CallResult
*/
import app.util2.AppUtils
/* imports of the halves kept out of compilation below
import app.bluetooth.Assertions
import app.buycredits.EdgeToEdgeCallback
import app.buycredits.PaymentPresenterView
import app.camera.characteristics.CameraCharacteristicsWrapper
import app.camera.dynamicrange.DynamicRangeDefaults
import app.camera.dynamicrange.DynamicRangeProfilesHolder
import app.camera.options.RequestOptionsBuilder
import app.camera.quirk.CameraQuirks
import app.camera.zoom.ZoomStrategy
import app.coroutines3.Continuation2
import app.crash.common.IoUtils
import app.crash.persistence.CrashFileStore
import app.crash.settings.DefaultSettingsTransform
import app.crash.settings.SettingsV3Transform
import app.crash.settings.TimeSource
import app.dispatch2.ModelCallback
import app.errors.ErrorHooks
import app.executor.TaskExecutor
import app.http2.task.Settings2
import app.inject.ValueProvider
*/
import app.listeners.MessageListener
/* imports of the halves kept out of compilation below
import app.media.dash.SntpInitCallback
import app.media.session.SessionHolder
import app.media.upstream.LoadCallback
import app.media.upstream.LoadTask
import app.media.upstream.RetryAction
import app.media.upstream.TaskLoader
import app.net.EndpointAddress
import app.net.RequestUrl
import app.net.connection.ConnectionPlan
import app.net.connection.ConnectionPlanner
import app.net.connection.DefaultConnectionPlanner
import app.net.connection.NetworkConnection
import app.rx.StreamObserver
import app.rx.disposables.StreamDisposable
import app.rx.exceptions.CombinedException
import app.scanner.support.ScannerUtils
import app.util.Checks
import app.video.FrameReleaseCallback
import app.video.display.DisplayMonitor
*/
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmBuyZaeActivity
/* imports of the halves kept out of compilation below
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.Collections
import java.util.ConcurrentModificationException
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.Result
import kotlin.collections.ArrayDeque

/**
*/
 * One class serving many roles: `kind` records which constructor ran, and each method casts
 * `payload` to the type that constructor stored. Calling a method meant for another kind throws
 * ClassCastException.
 */
open class TypedWrapper : /* ConnectionPlanner, d_2, ApiCallback, StreamObserver, OnApplyWindowInsetsListener, DisplayMonitor, LoadCallback: interfaces of the library halves */ MessageListener /* , ZoomStrategy, ValueProvider */ {

    val kind: Int
    var payload: Any?

    constructor(payload: Any?, kind: Int) {
        this.kind = kind
        this.payload = payload
    }

    /* library half (copied okhttp route planning, RxJava/Retrofit adapters, Firebase Crashlytics settings, ExoPlayer DASH time sync, CameraX/Camera2 zoom and dynamic-range, androidx ContentInfoCompat, Material bottom-sheet edge-to-edge and Dagger provider internals; those libraries do this work): kept out of compilation
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            // The handler posts asynchronous messages on the main looper, so sync barriers do not
            // hold them back.
            14 -> this.payload = HandlerCompat.createAsync(Looper.getMainLooper())
            // Entries vanish once their keys are garbage-collected. Iterating still requires
            // synchronizing on the set itself.
            27 -> this.payload = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap()))
            else -> this.payload = null
        }
    }

    constructor(delegate: DefaultConnectionPlanner) {
        this.kind = 2
        this.payload = delegate
    }

    constructor(executor: TaskExecutor) {
        this.kind = 22
        // The counter starts at zero.
        this.payload = AtomicInteger(0)
    }

    constructor(store: CrashFileStore) {
        this.kind = 0
        // Throws ClassCastException unless `rootDir` is a File.
        this.payload = File(store.rootDir as File, "com.crashlytics.settings.json")
    }

    constructor(quirks: CameraQuirks) {
        this.kind = 29
        val quirk = quirks.get(AeFpsRangeLegacyQuirk::class.java) as AeFpsRangeLegacyQuirk?
        this.payload = quirk?.a
    }

    constructor(contentInfo: ContentInfo) {
        this.kind = 4
        this.payload = contentInfo
    }

    override fun release() { }

    override fun hasNext(failedConnection: NetworkConnection?): Boolean {
        return (payload as DefaultConnectionPlanner).hasNext(failedConnection)
    }

    fun isSessionActive(): Boolean {
        val session = (payload as SessionHolder).session
        return session != null && session.isActive()
    }

    fun parseSettings(json: Settings2): CrashSettings {
        val transform: SettingsTransform
        val version = json.getInt("settings_version")
        // Only version 3 gets the versioned transform. Any other version falls back to defaults
        // and is logged as an error rather than thrown.
        if (version != 3) {
            val tag = "FirebaseCrashlytics"
            Log.e(tag, "Could not determine SettingsJsonTransform for settings version $version. Using default settings values.", null)
            transform = DefaultSettingsTransform()
        } else {
            transform = SettingsV3Transform()
        }
        return transform.toSettings(payload as TimeSource, json)
    }

    // Returns the cached settings JSON, or null when the file is missing or unreadable.
    fun readCachedSettings(): Settings2? {
        val tag = "FirebaseCrashlytics"
        var fileInputStream: FileInputStream? = null
        // Levels 3 and 2 are Log.DEBUG and Log.VERBOSE.
        if (Log.isLoggable(tag, 3)) {
            Log.d(tag, "Checking for cached settings...", null)
        }
        return try {
            val file = payload as File
            if (!file.exists()) {
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null)
                }
                null
            } else {
                fileInputStream = FileInputStream(file)
                Settings2(IoUtils.streamToString(fileInputStream))
            }
        } catch (e: Exception) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e)
            null
        } finally {
            // Runs even when reading or parsing throws, so an opened stream is always passed for
            // closing.
            IoUtils.closeOrLog(fileInputStream, "Error while closing settings cache file.")
        }
    }

    override fun isCanceled(): Boolean {
        return (payload as DefaultConnectionPlanner).call.isCanceled()
    }

    override fun onCaptureResult(totalCaptureResult: TotalCaptureResult) { }

    override fun onSubscribe(disposable: StreamDisposable) {
        (payload as StreamObserver).onSubscribe(disposable)
    }

    override fun d(): ClipData {
        return (payload as ContentInfo).clip
    }

    override fun onComplete() {
        (payload as StreamObserver).onComplete()
    }

    override fun onLoadError(loadable: LoadTask, error: IOException, errorCount: Int): RetryAction {
        val source = (payload as SntpInitCallback).source
        Assertions.logError("DashMediaSource", "Failed to resolve time offset.", error)
        // Time-offset failure is not fatal: the manifest is still processed, and the load is never
        // retried.
        source.processManifest(true)
        return TaskLoader.DONT_RETRY
    }

    protected fun finalize() { }

    override fun getMaxZoom(): Float {
        val f = (payload as CameraCharacteristicsWrapper).get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM) as Float?
        if (f == null) {
            return 1.0f
        }
        // Clamped to at least 1.0: null gives 1.0, 0.8 gives 1.0, 4.0 stays 4.0.
        return if (f < 1.0f) 1.0f else f
    }

    override fun get(): Any {
        val packageName = ((payload as ModelCallback).get() as Context).packageName
        // A null package name becomes an NPE, matching the non-null provider contract.
        return packageName ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }

    override fun getMinZoom(): Float {
        return 1.0f
    }

    override fun address(): EndpointAddress {
        return (payload as DefaultConnectionPlanner).address
    }

    override fun onLoadCanceled(loadable: LoadTask, elapsedMs: Long, durationMs: Long, released: Boolean) { }

    override fun onLoadCompleted(loadable: LoadTask, elapsedMs: Long, durationMs: Long) {
        val callback: SntpInitCallback = payload as SntpInitCallback
        // The flag is read under the same lock that guards it, so the value is current.
        val initialized = synchronized(Assertions.initializationLock) { Assertions.initialized }
        // Completion before initialization takes the same path as a load error. The cause is
        // wrapped as an IOException.
        if (!initialized) {
            val exception = ConcurrentModificationException()
            val ioException = IOException(exception)
            val source = callback.source
            Assertions.logError("DashMediaSource", "Failed to resolve time offset.", ioException)
            source.processManifest(true)
        } else {
            callback.onInitialized()
        }
    }

    override fun register(frameReleaseHelper: FrameReleaseCallback) {
        frameReleaseHelper.onDefaultDisplayChanged((payload as WindowManager).defaultDisplay)
    }

    override fun getCropSensorRegion(): Rect {
        // The cast is non-null, so a device lacking this key makes this throw.
        return (payload as CameraCharacteristicsWrapper).get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE) as Rect
    }

    override fun onResponse(call: ApiCall, response: ApiResponse) {
        when (this.kind) {
            // Kind 6 completes the future with every response, whatever its HTTP status.
            6 -> (payload as ApiCallFuture).complete(response)
            else -> {
                val continuation = payload as Continuation2
                // Unsuccessful responses resume the continuation with ApiHttpException carrying
                // the response.
                if (response.raw.isSuccessful) {
                    continuation.resumeWith(Result.success(response.body))
                } else {
                    continuation.resumeWith(Result.failure(ApiHttpException(response)))
                }
            }
        }
    }
    */

    override fun onMessage(msg: String) {
        val activity: Activity = payload as ConfirmBuyZaeActivity
        AppUtils.showMessage(activity, msg)
        activity.setResult(Activity.RESULT_OK)
    }

    /* library half (the same libraries' callbacks): kept out of compilation
    override fun onError(error: Throwable?) {
        val observer = payload as StreamObserver
        try {
            // A non-null error is turned into a normal item followed by completion. A null error
            // is reported downstream as an NPE instead.
            if (error != null) {
                observer.onNext(CallResult(0))
            } else {
                throw NullPointerException("error == null")
            }
        } catch (e: Throwable) {
            try {
                observer.onError(e)
            } catch (inner: Throwable) {
                // Fatal errors are rethrown. Any other failure in the observer's onError goes to
                // the global hook together with the original error.
                ScannerUtils.throwIfFatal(inner)
                ErrorHooks.onError(CombinedException(e, inner))
            }
            // Returning here keeps onComplete from following onError.
            return
        }
        observer.onComplete()
    }

    override fun onFailure(call: ApiCall, t: Throwable) {
        when (this.kind) {
            6 -> (payload as ApiCallFuture).completeExceptionally(t)
            else -> {
                val continuation = payload as Continuation2
                continuation.resumeWith(Result.failure(t))
            }
        }
    }

    override fun sameHostAndPort(url: RequestUrl): Boolean {
        return (payload as DefaultConnectionPlanner).sameHostAndPort(url)
    }

    override fun addRequestOption(builder: RequestOptionsBuilder) { }

    override fun onApplyWindowInsets(view: View, windowInsetsCompat: WindowInsetsCompat?): WindowInsetsCompat? {
        val paymentPresenterView = payload as PaymentPresenterView
        // The previous callback is removed first, so repeated inset dispatches do not stack
        // callbacks on the behavior.
        paymentPresenterView.edgeToEdgeCallback?.let {
            paymentPresenterView.behavior.callbacks.remove(it)
        }
        // With null insets no callback stays registered.
        if (windowInsetsCompat != null) {
            paymentPresenterView.edgeToEdgeCallback = EdgeToEdgeCallback(paymentPresenterView.bottomSheet, windowInsetsCompat)
            paymentPresenterView.edgeToEdgeCallback?.setWindow(paymentPresenterView.window)
            val callbacks = paymentPresenterView.behavior.callbacks
            val callback = paymentPresenterView.edgeToEdgeCallback
            if (!callbacks.contains(callback)) {
                callbacks.add(callback)
            }
        }
        // Insets are returned unconsumed, so children still receive them.
        return windowInsetsCompat
    }

    override fun deferredPlans(): ArrayDeque<*> {
        return (payload as DefaultConnectionPlanner).deferredPlans
    }

    override fun toString(): String {
        return when (this.kind) {
            4 -> "ContentInfoCompat{" + (payload as ContentInfo) + "}"
            else -> super.toString()
        }
    }

    @Throws(IOException::class)
    override fun plan(): ConnectionPlan {
        return (payload as DefaultConnectionPlanner).planConnect()
    }

    override fun reset() { }

    override fun w(): Int {
        return (payload as ContentInfo).flags
    }

    override fun x(): ContentInfo {
        return payload as ContentInfo
    }

    override fun y(): Int {
        return (payload as ContentInfo).source
    }

    override fun onNext(value: Any?) {
        val response = value as ApiResponse?
        val observer = payload as StreamObserver
        // A null response throws to the caller. Otherwise the response itself is not forwarded,
        // only CallResult(0).
        if (response == null) {
            throw NullPointerException("response == null")
        }
        observer.onNext(CallResult(0))
    }

    companion object {
        @JvmStatic
        fun fromCameraCharacteristics(characteristics: CameraCharacteristicsWrapper): TypedWrapper {
            val sdk = Build.VERSION.SDK_INT
            var wrapper: TypedWrapper? = null
            // DynamicRangeProfiles exists only on API 33 and up. Older devices, and devices
            // reporting no profiles, get the shared default.
            if (sdk >= 33) {
                val profiles = characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES) as DynamicRangeProfiles?
                if (profiles != null) {
                    Checks.checkState(
                        "DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or higher.",
                        sdk >= 33
                    )
                    // Kind 25 marks a wrapper holding real profiles.
                    wrapper = TypedWrapper(DynamicRangeProfilesHolder(profiles), 25)
                }
            }
            if (wrapper == null) {
                return DynamicRangeDefaults.DEFAULT
            }
            return wrapper
        }
    }
    */
}
