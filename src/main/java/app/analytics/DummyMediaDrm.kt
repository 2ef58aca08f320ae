package app.analytics

import com.google.gson.JsonSyntaxException
import wsclient.GatewayObserver
import services.ServiceErrors
import android.content.Context
import android.graphics.Rect
import android.hardware.camera2.CaptureResult
import android.media.MediaDrmException
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message
/* imports of the library half below (classes that exist nowhere)
import com.ncorti.slidetoact.SlideToActView
*/
import java.net.SocketTimeoutException
import app.presenter.RequestPresenter2

class DummyMediaDrm /* : tasks.SuccessStep, db.OpenHelperFactory, providers.DefaultsProvider, stacktrace.StackTraceTrimmer, app.extras.SharedCallbacks, media.MediaCallbacks, drm.MediaDrmBackend, camera.CaptureResultInfo (library interfaces that exist nowhere) */ {
    /* library half (copied library internals whose types exist nowhere and no served library exposes; the libraries do this work themselves): kept out of compilation
    /**
     * Each configuration field is cast. A field of another type throws ClassCastException.
     */
    override fun createCachedRequest(configuration: dbconfig.OpenHelperConfiguration): db.OpenHelper =
         dbimpl.FrameworkOpenHelper(
                configuration.context as Context,
                (configuration.name) as String,
                configuration.callback as datastore.DataStore,
                configuration.useNoBackupDirectory)
    */

    /**
     * createDefault is called for every subscriber, so none shares a message object.
     */
    fun createSubscriber(context: Context, presenter: RequestPresenter2, c: Class<*>): app.tabs.RateCallback {
        val message = services.ServiceErrors.createAlertMessage()
        return app.tabs.RateCallback(this, presenter, c, message, context)
    }

    fun getCaptureResult(): CaptureResult? = null

    /* library half (copied library internals whose types exist nowhere and no served library exposes; the libraries do this work themselves): kept out of compilation
    override fun then(result: Void?): tasks.CaptureCallbackHandle? =
            navigation.NavigationHelper.completedTask(true)

    override fun getDefaultType() = camera.CaptureTagBundle.DEFAULT
    */

    fun acquire(): Unit = Unit

    fun release(): Unit = Unit

    /* library half (copied library internals whose types exist nowhere and no served library exposes; the libraries do this work themselves): kept out of compilation
    override fun onSlideReset(v: SlideToActView) {}

    override fun onSlideCompleted(v: SlideToActView) {}
    */

    /**
     * Default duration is -1.
     */
    fun getDefaultDuration(): Long = -1

    /* library half (copied library internals whose types exist nowhere and no served library exposes; the libraries do this work themselves): kept out of compilation
    /**
     * The DRM operations here throw IllegalStateException, while acquire, release and closeSession
     * do nothing.
     */
    override fun getProvisionRequest(): drm.ProvisionRequest = throw IllegalStateException()

    override fun getDefaultSecurity() = camera.CaptureSecurity.UNKNOWN

    override fun configure(builder: builders.DataStoreBuilder) {}
    */

    fun queryKeyStatus(sessionId: ByteArray): Map<*, *> = throw IllegalStateException()
    fun getCryptoType() = 1

    /* library half (copied library internals whose types exist nowhere and no served library exposes; the libraries do this work themselves): kept out of compilation
    override fun getDefaultLevel() = camera.CaptureLevel.UNKNOWN
    */

    /**
     * Opening a session always fails, with MediaDrmException rather than IllegalStateException.
     */
    fun openDummySession(): ByteArray = throw MediaDrmException("Attempting to open a session using a dummy ExoMediaDrm.")

    /* library half (copied library internals whose types exist nowhere and no served library exposes; the libraries do this work themselves): kept out of compilation
    override fun createCryptoConfig(sessionId: ByteArray): crypto.CryptoConfig = throw IllegalStateException()

    override fun getKeyRequest(scope: ByteArray, firstInitData: MutableList<*>?, mediaDrmMode: Int, optionalKeyRequestParameters: HashMap<*, *>?): drm.KeyRequest = throw IllegalStateException()
    */

    fun restoreKeys(sessionId: ByteArray, keySetId: ByteArray): Unit = throw IllegalStateException()

    fun closeSession(sessionId: ByteArray): Unit = Unit

    fun provideProvisionResponse(response: ByteArray): Unit = throw IllegalStateException()

    fun provideKeyResponse(scope: ByteArray, response: ByteArray?): ByteArray? = throw IllegalStateException()

    fun getDefaultMode() = 1

    /* library half (copied library internals whose types exist nowhere and no served library exposes; the libraries do this work themselves): kept out of compilation
    override fun getDefaultStatus() = camera.CaptureStatus.UNKNOWN
    */

    fun requiresSecureDecoder(mimeType: String?, sessionId: ByteArray?): Boolean = throw IllegalStateException()

    /**
     * A null array throws at the !! check. Up to 1024 frames pass through unchanged.
     */
    fun trimStackTrace(stackTrace: Array<StackTraceElement?>?): Array<StackTraceElement?>? {
        return if (stackTrace?.size!! <= 1024) stackTrace
        else {
            // Keeps the first 512 and last 512 frames. For 3000 frames that is indices 0–511 and
            // 2488–2999.
            val trimmedLines = arrayOfNulls<StackTraceElement>(1024)
            System.arraycopy(stackTrace, 0, trimmedLines, 0, 512)
            System.arraycopy(
                    stackTrace,
                    stackTrace.size - 512,
                    trimmedLines,
                    512,
                    512)
            trimmedLines
        }
    }

    companion object {
        @JvmStatic
        fun notifyErrorDummy(dummyMediaDrm: DummyMediaDrm, context: Context, e: Throwable, errorMessage: ErrorMessage, requestPresenter: RequestPresenter2) {
            // Same classification as NetworkHelper.logError. message must be non-null or !!
            // throws.
            if (e is RuntimeException || e is SocketTimeoutException
                    || e is retrofit2.HttpException
                    || e is IllegalStateException || e is org.json.JSONException
                    || e is JsonSyntaxException) {

                errorMessage.message!!.userMessage = context.getString(R.string.error_data)
            }

            requestPresenter.handleError(errorMessage)
        }

        @JvmStatic
        fun onGatewayFailureDummy(dummyMediaDrm: DummyMediaDrm, className: String, wsGatewayClientRequestPresenter2: RequestPresenter2) {
            // This exact name produces a 503 error; any other name the prepared alert.
            if (className == "WSGATEWAY-REQUEST-FAIL") {
                val error = Message(
                        "Falha de Sessão",
                        "Não foi possível se comunicar com o servidor. Por favor, tente novamente.",
                        "Erro de gateway.",
                        503,
                        "WSGATEWAY-REQUEST-FAIL",
                        false)

                wsGatewayClientRequestPresenter2.handleError(
                        ErrorMessage(
                                true,
                                true,
                                error))
            } else {
                wsGatewayClientRequestPresenter2.handleError(ServiceErrors.createAlertMessage())
            }
        }

        @JvmStatic
        fun isProcessorEntry(entry: Pair<*, *>): Boolean {
            // True only for the key "processor" with an all-digit value. An empty value passes
            // because no character fails.
            if (entry.first == "processor") {
                // A value that is not a CharSequence throws ClassCastException.
                val valueStr = entry.second as CharSequence
                for (i in valueStr.indices) {
                    if (!valueStr[i].isDigit()) {
                        return false
                    }
                }
                return true
            }
            return false
        }

        /* library half (copied library internals whose types exist nowhere and no served library exposes; the libraries do this work themselves): kept out of compilation
        /** Validates the style resource and reads its attributes; the returned instance keeps none of them. */
        @JvmStatic
        fun createFromStyle(context: Context, styleResId: Int): DummyMediaDrm {
            // A styleResId of 0 is rejected before any attributes are read.
            navigation.NavigationHelper.checkArgument(
                    "Cannot create a CalendarItemStyle with a styleResId of 0", styleResId != 0)
            val attributes = context.obtainStyledAttributes(styleResId, styles.Styleables.calendarItem)
            val endMargin = attributes.getDimensionPixelOffset(0, 0)
            val topMargin = attributes.getDimensionPixelOffset(2, 0)
            val startMargin = attributes.getDimensionPixelOffset(1, 0)
            val bottomMargin = attributes.getDimensionPixelOffset(3, 0)
            // Rect takes left, top, right, bottom, so the end margin goes to left and the start
            // margin to right.
            val marginInsets =
                    Rect(endMargin, topMargin, startMargin, bottomMargin)
            ui.ViewUtils.getColorStateList(
                    context, attributes, 4)
            ui.ViewUtils.getColorStateList(
                    context, attributes, 9)
            ui.ViewUtils.getColorStateList(
                    context, attributes, 7)
            attributes.getDimensionPixelSize(8, 0)
            app.flags.ShapeModel.builder(
                    context,
                    attributes.getResourceId(5, 0),
                    attributes.getResourceId(6, 0),
                    app.flags.CornerSize(0))
                    .build()
            // Every attribute read must happen before recycle. The TypedArray cannot be used
            // afterwards.
            attributes.recycle()

            val item = DummyMediaDrm()

            navigation.NavigationHelper.checkInset(marginInsets.left)
            navigation.NavigationHelper.checkInset(marginInsets.top)
            navigation.NavigationHelper.checkInset(marginInsets.right)
            navigation.NavigationHelper.checkInset(marginInsets.bottom)
            return item
        }
        */
    }
}
