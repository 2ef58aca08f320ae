package detection

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import app.sensor.SensorMonitor
import com.dorlemex.priveto.PriveToActivity
import com.dorlemex.priveto.controller.utils.MessageStyle
import com.dorlemex.priveto.input.CaptureStage
import com.dorlemex.priveto.input.PriveTo
import com.dorlemex.priveto.input.PriveToStep
import com.dorlemex.priveto.output.Capture
import com.dorlemex.priveto.output.PriveToResult
import config.CaptureHelper
import viewmodel.CaptureViewModel
import viewmodel.DocumentViewModel
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.util.Timer
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture

/**
 * Runs the document capture over the steps: each camera frame passes the sensor check and a
 * brightness check computed from its pixels; enough good frames in a row take the picture, which
 * the user confirms in the preview. Once every step has its image the activity gets the result.
 * One controller is shared across activity re-creations.
 */
class DetectionController(@Volatile var activity: PriveToActivity, val config: PriveTo) {

    companion object {
        /** Good frames in a row needed to take the picture. */
        const val DETECTIONS_NEEDED = 3
        /** Mean brightness (0..255) a frame must lie within. */
        const val MIN_BRIGHTNESS = 40.0
        const val MAX_BRIGHTNESS = 220.0

        @Volatile
        private var shared: DetectionController? = null

        @JvmStatic
        val instance: DetectionController
            @Synchronized get() = shared!!

        @JvmStatic
        @Synchronized
        fun create(activity: PriveToActivity, config: PriveTo): DetectionController =
            DetectionController(activity, config).also { shared = it }

        @JvmStatic
        fun hasInstance(): Boolean = shared != null

        /** Stops and forgets the shared controller. */
        @JvmStatic
        @Synchronized
        fun release() {
            shared?.stop()
            shared = null
        }
    }

    /** The document type and image of the last picture taken. */
    class DetectionResult(val documentType: String, val path: String)

    /** The image path of each step, null until taken. */
    class Results(size: Int) {
        private val images = arrayOfNulls<String>(size)
        fun getImages(): Array<String?> = images
    }

    val steps: Array<PriveToStep> = config.steps()
    val captureStages: Array<CaptureStage> = config.captureStages()
    val results = Results(steps.size)
    var currentStepIndex = 0
    var retries = 0
    var detections = 0
    var misses = 0
    var state = DetectionState.CAPTURING
    var lastResult: DetectionResult? = null
    var stageTimer: Timer? = null
    var timeoutTimer: Timer? = null
    var timeoutActive = false
    var captureViewModel: CaptureViewModel? = null
    var documentViewModel: DocumentViewModel? = null
    var session: Closeable? = null
    var sensorMonitor: SensorMonitor? = null
    var captureHelper: CaptureHelper? = null
    var scheduledTask: ScheduledFuture<*>? = null
    val handler = Handler(Looper.getMainLooper())
    val scheduler = Executors.newSingleThreadScheduledExecutor()
    private var completed = false

    /** Each frame the camera hands is checked here. */
    val listener = object : CaptureHelper.FrameListener {
        override fun onFrame(frame: Bitmap) = checkFrame(frame)
    }

    fun isCompleted(): Boolean = completed

    fun showMessage(message: String?, style: MessageStyle, duration: Long?) {
        val viewModel = captureViewModel ?: return
        if (style == MessageStyle.NORMAL) viewModel.instructionText.postValue(message) else viewModel.alertText.postValue(message)
    }

    /** Mean luma of a frame, sampled on a grid. */
    fun brightness(frame: Bitmap): Double {
        var sum = 0.0
        var count = 0
        val stepX = maxOf(1, frame.width / 16)
        val stepY = maxOf(1, frame.height / 16)
        for (y in 0 until frame.height step stepY) for (x in 0 until frame.width step stepX) {
            val c = frame.getPixel(x, y)
            sum += 0.299 * ((c shr 16) and 0xff) + 0.587 * ((c shr 8) and 0xff) + 0.114 * (c and 0xff)
            count++
        }
        return if (count == 0) 0.0 else sum / count
    }

    @Synchronized
    fun checkFrame(frame: Bitmap) {
        if (state != DetectionState.CAPTURING || completed || lastResult != null && results.getImages()[currentStepIndex] != null) return
        val sensors = sensorMonitor
        if (sensors != null && !sensors.passed) {
            misses++
            showMessage(sensors.message, MessageStyle.ERROR, null)
            return
        }
        val level = brightness(frame)
        if (level < MIN_BRIGHTNESS || level > MAX_BRIGHTNESS) {
            misses++
            detections = 0
            return
        }
        detections++
        if (detections >= DETECTIONS_NEEDED) takePicture(frame)
    }

    /** Stores the frame as the current step's image and opens the preview. */
    fun takePicture(frame: Bitmap) {
        val file = File(activity.cacheDir, "document_" + currentStepIndex + ".jpg")
        FileOutputStream(file).use { frame.compress(Bitmap.CompressFormat.JPEG, config.compressionQuality(), it) }
        results.getImages()[currentStepIndex] = file.absolutePath
        lastResult = DetectionResult(steps[currentStepIndex].getDocument().name, file.absolutePath)
        captureViewModel?.captured?.postValue(true)
        captureViewModel?.detecting?.postValue(false)
        handler.post { activity.openPreview(file.absolutePath) }
    }

    /** An uploaded file stands as the current step's image and goes to the preview. */
    fun onFileSelected(path: String?, sizeKb: Int, extension: String?) {
        if (path == null) return
        results.getImages()[currentStepIndex] = path
        lastResult = DetectionResult(steps[currentStepIndex].getDocument().name, path)
        documentViewModel?.document?.postValue(path)
        activity.openPreview(path)
    }

    /** The confirmed picture counts for its step; the next step starts, or the result goes back. */
    @Synchronized
    fun processDocument(documentType: String) {
        lastResult = null
        detections = 0
        currentStepIndex++
        if (currentStepIndex < steps.size) {
            activity.showStepDialog(steps[currentStepIndex])
            return
        }
        completed = true
        val result = PriveToResult(steps.size)
        val images = results.getImages()
        for (i in steps.indices) result.getCaptures()[i] = Capture(images[i], null, steps[i].getDocument().name)
        activity.finishWithResult(result)
    }

    fun handleBack(view: Any?) {
        release()
    }

    /** Starts the frames of the current step. */
    fun startCapture() {
        state = DetectionState.CAPTURING
        if (steps.isNotEmpty()) handler.post { activity.showStepDialog(steps[currentStepIndex]) }
        captureHelper?.start()
    }

    fun stopPreview() {
        captureHelper?.stop()
    }

    /** Forgets the counts of the step under way (its confirmed images stay). */
    fun reset() {
        detections = 0
        misses = 0
        retries = 0
        stopPreview()
        scheduledTask?.cancel(false)
        scheduledTask = null
    }

    fun stop() {
        reset()
        stageTimer?.cancel()
        timeoutTimer?.cancel()
        session?.close()
        session = null
        scheduler.shutdownNow()
    }
}
