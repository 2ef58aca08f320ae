package app.analytics

import android.content.Context
import com.google.gson.JsonSyntaxException
import services.ServiceErrors
import android.graphics.Bitmap
import android.graphics.Matrix
/* imports of the library half below (classes that exist nowhere)
import androidx.camera.core.ImageProcessingUtil
*/
import app.presenter.RequestPresenter2
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message
/* imports of the library half below (classes that exist nowhere)
import com.google.firebase.components.ComponentRegistrar
import com.ncorti.slidetoact.SlideToActView
*/
import java.io.IOException
import java.net.SocketTimeoutException
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.UUID

/**
 * One object serves several callback roles; kind decides which branch apply_2 takes.
 */
class CompositeHandler(
    @JvmField val kind: Int
) /* :
    i5.I_2,
    u8.e_2,
    H0.b_2,
    Z3.b_2,
    g4.a_2,
    o4.l_2,
    n.a_2 (library interfaces that exist nowhere) */ {

    /**
     * source is ignored; only kind is kept.
     */
    constructor(source: Any?, kind: Int) : this(kind)

    /* library half (copied library internals whose types exist nowhere and no served library exposes; the libraries do this work themselves): kept out of compilation
    fun wrapComponents(registrar: ComponentRegistrar): List<M6.c_2<*>> {
        // Components with a non-null a_3 are rebuilt with x.h0(3, …) in the sixth slot; the others
        // pass through unchanged.
        return registrar.components.map { component ->
            val unwrapped = component.a_3
            if (unwrapped != null) {
                val unwrapper = x.h0(3, unwrapped, component)
                M6.c_2(
                    unwrapped,
                    component.b,
                    component.c,
                    component.d,
                    component.e,
                    unwrapper,
                    component.g
                )
            } else {
                component
            }
        }
    }

    override fun get(): Any {
        // The kind-16 instance is passed as the clock; its h() returns System.currentTimeMillis().
        val clock = CompositeHandler(16)
        val map = HashMap<U3.d_2, d4.b_2>()
        val set: Set<d4.d_2>? = Collections.emptySet()
        if (set == null) {
            throw NullPointerException("Null flags")
        }
        // DEFAULT: 30 s and 24 h in milliseconds, with no flags.
        val defaultConfig = d4.b_2(30000L, 86400000L, set)
        map[U3.d_2.DEFAULT] = defaultConfig
        if (set == null) {
            throw NullPointerException("Null flags")
        }
        // HIGHEST: 1 s and 24 h.
        val highestConfig = d4.b_2(1000L, 86400000L, set)
        map[U3.d_2.HIGHEST] = highestConfig
        if (set == null) {
            throw NullPointerException("Null flags")
        }
        // VERY_LOW uses 24 h for both values and requires DEVICE_IDLE.
        val flags: Set<d4.d_2>? = Collections.unmodifiableSet(HashSet(Arrays.asList(d4.d_2.DEVICE_IDLE)))
        if (flags == null) {
            throw NullPointerException("Null flags")
        }
        val veryLowConfig = d4.b_2(86400000L, 86400000L, flags)
        map[U3.d_2.VERY_LOW] = veryLowConfig
        // Every priority needs an entry, so a new enum value without a config here makes this
        // throw.
        if (map.keys.size < U3.d_2.values().size) {
            throw IllegalStateException("Not all priorities have been configured")
        }
        HashMap<Any, Any>()
        return d4.a_2(clock, map)
    }
    */

    fun h(): Long {
        return System.currentTimeMillis()
    }

    /* library half (copied library internals whose types exist nowhere and no served library exposes; the libraries do this work themselves): kept out of compilation
    override fun e(view: SlideToActView) {
        // empty
    }

    override fun g(view: SlideToActView) {
        // empty
    }

    /**
     * Returns i5.N_2.e whatever the exception or count; a v that is not S4.v throws
     * ClassCastException.
     */
    override fun f(v: i5.K_2, e: IOException, i: Int): i5.H_2 {
        val w = v as S4.v
        return i5.N_2.e
    }

    override fun k(w: i5.K_2, a: Long, b: Long) {
        w as S4.v
    }

    override fun j(w: i5.K_2, a: Long, b: Long, c: Boolean) {
        w as S4.v
    }

    override fun J(s: o4.s_2) {
        // empty
    }

    override fun E(i: Int, i2: Int): o4.v {
        return o4.i_2()
    }
    */

    /* library half (copied library internals whose types exist nowhere and no served library exposes; the libraries do this work themselves): kept out of compilation
    /**
     * Kind 21 maps a list of work records to work infos; any other kind converts a captured
     * YUV or JPEG image into a bitmap.
     */
    override fun apply_2(imageProxy: Any?): Any? {
        return when (kind) {
            // A null list yields null rather than an empty list.
            21 -> (imageProxy as List<r1.h_2>?)?.map { wi ->
                val constraintSet = if (wi.f?.isNotEmpty() == true) {
                    wi.f[0] as i1.h_2
                } else {
                    i1.h_2.c
                }

                val info = i1.v()
                // A malformed id throws IllegalArgumentException and aborts the whole mapping.
                info.a = UUID.fromString(wi.a)
                info.b = wi.b
                info.c = wi.c
                // Copied, so later changes to wi.e do not reach info.
                info.d = HashSet(wi.e)
                info.e = constraintSet
                info.f = wi.d
                info
            }

            else -> {
                val request = imageProxy as H.b_2
                var imageProxy1: x.i0_2? = null

                try {
                    if (request.c == android.graphics.ImageFormat.JPEG) {
                        val inputImageProxy = request.a as app.util2.V_2

                        val bitmapRet =
                            B5.h_2.h(
                                inputImageProxy
                            )

                        // The input is closed as soon as it is decoded, before rotation.
                        inputImageProxy.close()

                        val matrix = Matrix()
                        // Rotates by request.f degrees; with 90, a 640×480 decode becomes 480×640.
                        matrix.postRotate(request.f.toFloat())

                        return Bitmap.createBitmap(
                            bitmapRet, 0, 0, bitmapRet.width, bitmapRet.height, matrix,
                            true
                        )
                    } else if (request.c == android.graphics.ImageFormat.YUV_420_888) {
                        val inputImageProxy = request.a as app.util2.V_2

                        // Setting output dimension - swap width and height according to rotation degree
                        val shouldSwapWidthHeight = request.f % 180 != 0
                        // With f = 90, e() = 640 and c() = 480, the output is 480 wide and 640
                        // high.
                        val outputWidth = if (shouldSwapWidthHeight) inputImageProxy.c()
                        else inputImageProxy.e()
                        val outputHeight = if (shouldSwapWidthHeight) inputImageProxy.e()
                        else inputImageProxy.c()

                        val imageReader = com.dorlemex.priveto.controller.utils.a_2.j(
                            outputWidth,
                            outputHeight,
                            1,
                            2
                        )

                        imageProxy1 = x.i0_2(imageReader)

                        // Four bytes per output pixel: 480×640 needs 1,228,800 bytes.
                        val outputImageProxy = ImageProcessingUtil.d(
                            inputImageProxy,
                            imageProxy1,
                            ByteBuffer.allocateDirect(outputWidth * outputHeight * 4),
                            request.f,
                            false
                        )

                        inputImageProxy.close()

                        // A null result is reported as a conversion failure.
                        if (outputImageProxy == null) {
                            throw app.util2.S_2("Can't covert YUV to RGB", null)
                        }

                        val bitmapRet =
                            B5.h_2.h(
                                outputImageProxy
                            )

                        outputImageProxy.close()

                        return bitmapRet
                    }

                    // Other formats end here; this exception is not caught below.
                    throw IllegalArgumentException("Invalid postview image format : " + request.c)

                } catch (t: UnsupportedOperationException) {
                    // Any format other than YUV_420_888 is named JPEG here.
                    val imageFormatName = if (request.c == android.graphics.ImageFormat.YUV_420_888) "YUV" else "JPEG"
                    throw app.util2.S_2("Can't convert $imageFormatName to bitmap", t)
                } finally {
                    // Runs on every path, including returns; it stays null on the JPEG path.
                    imageProxy1?.close()
                }
            }
        }
    }
    */

    fun y() {
        // empty
    }

    companion object {

        @JvmField
        var instance: CompositeHandler? = null

        @JvmStatic
        fun handleError(
            manager: CompositeHandler?,
            context: Context,
            t: Throwable,
            err: ErrorMessage,
            presenter: RequestPresenter2
        ) {
            // For these error types, the user message is replaced by a fixed string resource;
            // other errors keep their text.
            if (t is RuntimeException ||
                t is SocketTimeoutException ||
                t is retrofit2.HttpException ||
                t is IllegalStateException ||
                t is org.json.JSONException ||
                t is JsonSyntaxException
            ) {
                val msg = context.getString(2131952261)
                val bodyMessage = err.message
                // Changes err in place before it reaches the presenter.
                bodyMessage.userMessage = msg
            }

            presenter.handleError(err)
        }

        @JvmStatic
        fun handleResult(
            manager: CompositeHandler?,
            err: ErrorMessage?,
            payload: Any?,
            presenter: RequestPresenter2
        ) {
            // A null err counts as a default ErrorMessage; on success, a null payload throws
            // NullPointerException.
            val error = err ?: ErrorMessage()
            if (error.isError) {
                presenter.handleError(error)
            } else {
                presenter.onResponse(payload!!)
            }
        }

        @JvmStatic
        fun handleGatewayFailure(
            manager: CompositeHandler?,
            code: String,
            presenter: RequestPresenter2
        ) {
            // Other codes reach the presenter as the prepared alert.
            if (code == "WSGATEWAY-REQUEST-FAIL") {
                val msg = Message(
                    "Falha de Sessão",
                    "Não foi possível se comunicar com o servidor. Por favor, tente novamente.",
                    "Erro de gateway.",
                    503,
                    "WSGATEWAY-REQUEST-FAIL",
                    false
                )
                presenter.handleError(ErrorMessage(true, true, msg))
            } else {
                presenter.handleError(ServiceErrors.createAlertMessage())
            }
        }
    }
}
