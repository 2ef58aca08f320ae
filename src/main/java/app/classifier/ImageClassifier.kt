/*
 * Prepares a bitmap for a model and turns the model's output into an integer. processImage wraps
 * the bitmap in a TensorImage, resizes it to a width and height read lazily from a shape array,
 * and passes it through an ImageProcessorChain. classify then runs the interpreter into a fixed
 * 1x48x48x1 buffer and hands the output to JniHelper.check. The untyped fields mean different
 * things under each of the three constructors, so processImage and classify only fit the first
 * one, whose fields are Lazy values from LazyClassifierValue.
 */
package app.classifier

import processing.ImageProcessorChain
import operators.ImageOperator
import tensorimage.TensorImage
import imageops.ChainOperation
import imageops.ResizeOperation
import tensorbuffer.TensorBuffer
import builders.DataStore
import containers.BitmapHolder
import options.InterpreterOptions
import app.dispatch2.CallbackRunnable
import app.dispatch2.ModelCallback
import app.dispatch2.ModelConstants
import app.storage.ListenerWrapper
import app.video.FrameReleaseCallback
import app.bluetooth.Assertions
import app.bluetooth.DeviceInfo
import audio.AudioDeviceCallback
import audio.AudioPlayer
import audio.MediaSession
import audio.RouteInfo
import audio.VolumeObserver
import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import com.dorlemex.priveto.controller.utils.JniHelper
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.Serializable
import java.nio.MappedByteBuffer
import java.util.Collections
import java.util.concurrent.Executor
import org.tensorflow.lite.a_2

class ImageClassifier {

    /**
     * Holds a Context under the first two constructors and an Executor under the third; postEvent
     * casts it to Executor.
     */
    val context: Any?
    val shapeLazy: Any?
    val heightLazy: Any?
    val widthLazy: Any?
    val modelBufferLazy: Any?
    var processorLazy: Any? = null
    /**
     * Built from the mapped model buffer in the first constructor and rebuilt in classify's
     * recovery path; onRouteInfoChanged reuses this field to remember the last RouteInfo it
     * applied.
     */
    var interpreter: Any? = null
    /**
     * When true, a failing classify rebuilds the interpreter once and retries instead of returning
     * 1000; onRouteInfoChanged also does nothing while it is false.
     */
    var needsReload: Boolean = false

    constructor(context: Context) {
        this.context = context
        // The shape, height and width initializers depend on interpreter, which is only assigned
        // at the end of this constructor, so none of them may be read before it finishes.
        shapeLazy = lazy(LazyClassifierValue(this, 0))
        heightLazy = lazy(LazyClassifierValue(this, 1))
        widthLazy = lazy(LazyClassifierValue(this, 2))
        modelBufferLazy = lazy(LazyClassifierValue(this, 3))
        this.processorLazy = lazy(ProcessorFactory)
        // Forcing modelBufferLazy here maps the asset immediately, so a missing asset makes the
        // constructor throw.
        val buffer = (modelBufferLazy as Lazy<*>).value as MappedByteBuffer
        val options = InterpreterOptions()
        options.numThreads = 1
        interpreter = a_2(buffer, options)
    }

    constructor(context: Context, callback: FrameReleaseCallback) {
        this.context = context.applicationContext
        shapeLazy = callback
        val sdkInt = DeviceInfo.sdkInt
        // The handler runs on the calling thread's looper, or on the main looper when the calling
        // thread has none.
        val looper = Looper.myLooper() ?: Looper.getMainLooper()
        heightLazy = Handler(looper, null as Handler.Callback?)
        // On SDK levels below 23 and 21 these fields stay null.
        widthLazy = if (sdkInt >= 23) AudioDeviceCallback(this) else null
        modelBufferLazy = if (sdkInt >= 21) ListenerWrapper(3, this, false) else null
        val defaultRouteInfo = RouteInfo.defaultRouteInfo
        var uri: Uri? = null
        // The settings Uri is only looked up on SDK 17 and above and for two specific manufacturer
        // names; otherwise uri stays null and no VolumeObserver is created.
        if (sdkInt >= 17) {
            val current = DeviceInfo.manufacturer
            uri = if ("Amazon" != current && "Xiaomi" != current) {
                null
            } else {
                Settings.Global.getUriFor("external_surround_sound_enabled")
            }
        }
        this.processorLazy = uri?.let { mUri ->
            VolumeObserver(this, heightLazy as Handler, (this.context as Context).contentResolver, mUri)
        }
    }

    constructor(
        assetManager: AssetManager,
        executor: Executor,
        callback: ModelCallback,
        modelFileName: String,
        file: File
    ) {
        needsReload = false
        // This layout leaves interpreter and processorLazy null; instances built here serve
        // postEvent and openAssetStream.
        context = executor
        shapeLazy = callback
        modelBufferLazy = modelFileName
        widthLazy = file
        val sdkInt = Build.VERSION.SDK_INT
        // SDK 31 and up, 28 to 30, 27 and 26 each map to their own constant, and anything below 26
        // gets null; for example SDK 29 gets versionForApi28.
        heightLazy = if (sdkInt >= 31) {
            ModelConstants.versionForApi31
        } else if (sdkInt in 28..30) {
            ModelConstants.versionForApi28
        } else if (sdkInt == 27) {
            ModelConstants.versionForApi27
        } else if (sdkInt == 26) {
            ModelConstants.versionForApi26
        } else {
            null
        }
    }

    fun processImage(bitmap: Bitmap): TensorImage {
        // The same data type is later passed to toTensorBuffer in classify, so the input buffer
        // matches it.
        val dataType = (interpreter as a_2).a().a()
        val tensorImage = TensorImage(dataType)
        tensorImage.container = BitmapHolder(bitmap)

        val a2 = DataStore(21)
        // Width comes from shape index 2 and height from index 1, so a shape of [1, 96, 128, 3]
        // resizes to 128 wide by 96 high.
        a2.add(ResizeOperation(((this.widthLazy as Lazy<*>).value as Number).toInt(), ((this.heightLazy as Lazy<*>).value as Number).toInt()))
        val processor = (this.processorLazy as Lazy<*>).value as ImageProcessorChain
        a2.add(ChainOperation(processor))

        val operators = a2.operators as ArrayList<*>
        Collections.unmodifiableMap(a2.operatorMap as HashMap<*, *>)
        var result: Any? = tensorImage
        // Each operator receives the previous operator's output, so insertion order is processing
        // order.
        for (item in operators) {
            result = (item as ImageOperator).apply(result)
        }
        return result as TensorImage
    }

    /**
     * Any Throwable from preprocessing, inference or JniHelper.check is caught; the result is the
     * check's value, or 1000 when an error occurs and needsReload is false.
     */
    fun classify(bitmap: Bitmap): Int {
        try {
            val tensorImage = processImage(bitmap)
            // The output shape is fixed regardless of the bitmap, so height and width below are
            // both 48.
            val tensorBuffer = TensorBuffer.createFixedSize(intArrayOf(1, 48, 48, 1), 1)
            val activeInterpreter = interpreter as a_2
            val container = tensorImage.container ?: throw IllegalStateException("No image has been loaded yet.")
            activeInterpreter.f(container.toTensorBuffer(tensorImage.dataType).buffer, tensorBuffer.buffer)
            val height = tensorBuffer.shape[1]
            val width = tensorBuffer.shape[2]
            // JniHelper.check receives the output size 48 by 48, the original bitmap's width and
            // height, and the output floats.
            return JniHelper.check(height, width, bitmap.width, bitmap.height, tensorBuffer.floatArray)
        } catch (throwable: Throwable) {
            if (!needsReload) return 1000

            // The lazy keeps one mapping, so the new interpreter reuses it; clearing needsReload
            // before the retry means a second failure returns 1000 instead of recursing again.
            val buffer2 = (modelBufferLazy as Lazy<*>).value as MappedByteBuffer
            val options2 = InterpreterOptions()
            options2.numThreads = 1
            interpreter = a_2(buffer2, options2)
            needsReload = false

            return classify(bitmap)
        }
    }

    /**
     * Returns null instead of throwing when openFd reports FileNotFoundException, first notifying
     * the ModelCallback if the message mentions compression; other IOExceptions propagate.
     */
    @Throws(IOException::class)
    fun openAssetStream(assetManager: AssetManager, filename: String): FileInputStream? {
        return try {
            assetManager.openFd(filename).createInputStream()
        } catch (e: FileNotFoundException) {
            val message = e.message
            if (message != null && message.contains("compressed")) {
                (shapeLazy as ModelCallback).onCompressedAsset()
            }
            null
        }
    }

    companion object {
        @JvmStatic
        fun onRouteInfoChanged(imageClassifier: ImageClassifier, routeInfo: RouteInfo) {
            // Acts only when needsReload is set and the route differs from the one last stored in
            // interpreter, which then records the new route.
            if (imageClassifier.needsReload && routeInfo != imageClassifier.interpreter) {
                imageClassifier.interpreter = routeInfo
                // Requires the second constructor's layout, with an AudioPlayer as the callback's
                // target, and must run on the player's playback looper or checkState fails.
                val audioPlayer = (imageClassifier.shapeLazy as FrameReleaseCallback).target as AudioPlayer
                Assertions.checkState(audioPlayer.playbackLooper == Looper.myLooper())
                if (routeInfo != audioPlayer.currentRouteInfo()) {
                    audioPlayer.routeInfo = routeInfo
                    audioPlayer.holder?.let { holder ->
                        val session = holder.value as MediaSession
                        // Session and selector state are read under their own locks; the message
                        // is sent only if a selector exists, its settings are enabled and it has a
                        // listener.
                        val selector = synchronized(session.lock) { session.selector }
                        if (selector != null) {
                            val isPlaying = synchronized(selector.lock) { selector.settings.enabled }
                            if (isPlaying) {
                                val playbackStatus = selector.listener
                                if (playbackStatus != null) {
                                    playbackStatus.handler.sendEmptyMessage(26)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The thread and timing of delivery depend on the Executor passed to the third constructor.
     */
    fun postEvent(callbackId: Int, data: Serializable?) {
        (context as Executor).execute(CallbackRunnable(this, callbackId, data, 0))
    }
}
