package detection

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import app.sensor.SensorMonitor
import com.dorlemex.priveto.PriveToActivity
import com.dorlemex.priveto.R
import com.dorlemex.priveto.controller.utils.MessageStyle
import com.dorlemex.priveto.input.CaptureStage
import com.dorlemex.priveto.input.PriveTo
import com.dorlemex.priveto.input.PriveToStep
import com.dorlemex.priveto.output.Capture
import com.dorlemex.priveto.output.PriveToResult
import config.CaptureHelper
import viewmodel.CaptureViewModel
import viewmodel.DocumentViewModel
import app.auth.TokenStore
import app.detectorapi.DetectorApi
import app.network3.DetectorApiClient
import app.util2.AppUtils
import com.dorlemex.priveto.controller.server.model.parameter.DocumentQualityParam
import com.dorlemex.priveto.controller.server.model.parameter.UploadImageParam
import failures.NetworkFailure
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.Closeable
import java.io.IOException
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

        /** The document server's address: a setting, by default the stand-in on this machine. */
        @JvmStatic
        var serverUrl: String = System.getProperty("priveto.baseUrl", "http://127.0.0.1:8081/")

        /** The attestation token the server issued last (TokenStore's); null until one is asked for. */
        var attestation: String?
            get() = TokenStore.token.ifEmpty { null }
            set(value) { TokenStore.token = value ?: "" }

        /** The document server's client of the check under way (its interceptors refresh the attestation). */
        @Volatile
        var detectorApiClient: DetectorApiClient? = null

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
        documentViewModel?.uploadState?.let { it.path = path; it.expectedHash = app.util2.AppUtils.computeFileHash(path); it.type = extension }
        documentViewModel?.document?.postValue(path)
        activity.openPreview(path)
    }

    /** The signed response of the last image the server passed; the next check chains onto it. */
    var signedResponse: String? = null

    /** The document server's address for DetectorApiClient: the setting serverUrl. */
    private val serverAddress = object : AppUtils() {
        override fun formatValue(getEncodePicname: Int): String = serverUrl
        override fun onValueChanged(values: String) {}
    }

    /**
     * Uploads an image (an upload URL, then a PUT) and has the server check it as [expected]. The
     * client's DocumentUploadInterceptor gets a new attestation token for a call refused with 403
     * and makes it once more. Null when the image passes, else the check it failed.
     */
    fun checkDocument(path: String, expected: String): String? {
        val client = DetectorApiClient(DetectorApi::class.java, serverAddress, config.requestTimeout(), config.proxySettings(), activity, config)
        detectorApiClient = client
        val service = client.service
        val target = service.requestImageUpload(attestation, UploadImageParam("image/jpeg")).execute()
        val upload = target.body() ?: throw IOException("upload refused: " + target.code())
        OkHttpClient().newCall(Request.Builder().url(upload.putUrl).put(File(path).readBytes().toRequestBody()).build()).execute().close()
        val quality = service.upload(attestation, serverUrl + "quality",
            DocumentQualityParam(upload.bucket, upload.key, expected, config.userId(), null, signedResponse)).execute().body()
            ?: throw IOException("no quality answer")
        if (quality.isQualityOk != true) return "quality"
        if (quality.isDocTypeOk != true) return "type"
        signedResponse = quality.signedResponse
        return null
    }

    /**
     * The confirmed picture goes to the server's check (an uploaded file under the loading popup):
     * a pass counts it for its step, a failed check has the step taken again, and a failed call
     * ends the capture with a network failure.
     */
    fun processDocument(documentType: String) {
        val path = results.getImages()[currentStepIndex] ?: return nextStep()
        val expected = steps[currentStepIndex].getDocument().name
        val upload = documentViewModel
        if (upload != null) {
            upload.isValidating.value = true
            upload.titlePopUpMessage.value = activity.getString(R.string.priveto_validating)
            activity.loadingFragment?.show(activity.supportFragmentManager, null)
        }
        scheduler.execute {
            val refused = try {
                checkDocument(path, expected)
            } catch (e: IOException) {
                handler.post { activity.finishWithResult(PriveToResult(NetworkFailure(e.message))) }
                return@execute
            }
            handler.post {
                if (refused != null) return@post retake(refused)
                if (upload != null) activity.loadingFragment?.dismiss()
                nextStep()
            }
        }
    }

    /**
     * The step's picture failed the server's check ("type": another document, else its quality): its
     * image is dropped, the user is told why and capture goes on; an uploaded file's refusal is told
     * on the loading popup, whose button leads to the step dialog again (ControllerTask 9).
     */
    @Synchronized
    fun retake(check: String) {
        results.getImages()[currentStepIndex] = null
        lastResult = null
        detections = 0
        val message = activity.getString(if (check == "type") R.string.priveto_check_type else R.string.priveto_check_quality)
        val upload = documentViewModel ?: return showMessage(message, MessageStyle.ERROR, null)
        upload.isLoading.value = false
        upload.isValidating.value = false
        upload.titlePopUpMessage.value = message
    }

    /** The confirmed picture counts for its step; the next step starts, or the result goes back. */
    @Synchronized
    fun nextStep() {
        lastResult = null
        detections = 0
        captureViewModel?.alertText?.postValue(null)
        currentStepIndex++
        if (currentStepIndex < steps.size) {
            activity.showStepDialog(steps[currentStepIndex])
            return
        }
        completed = true
        val result = PriveToResult(steps.size)
        val images = results.getImages()
        for (i in steps.indices) result.getCaptures()[i] = Capture(images[i], null, steps[i].getDocument().name)
        result.setSignedResponse(signedResponse)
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
