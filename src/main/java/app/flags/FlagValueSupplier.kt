package app.flags

import android.content.Context
import com.google.gson.JsonSyntaxException
import org.json.JSONException
import retrofit2.HttpException
import services.ServiceErrors
import android.view.GestureDetector
import android.view.ViewConfiguration
/* imports of the library half below (classes that exist nowhere)
import app.animation.GestureCallback
*/
import app.presenter.RequestPresenter2
/* imports of the library half below (classes that exist nowhere)
import app.storage.ValueSupplier
*/
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message
/* imports of the library half below (classes that exist nowhere)
import com.google.android.gms.internal.measurement.D3_2
import com.google.android.gms.internal.measurement.F3_2
import com.google.android.gms.internal.measurement.F4_2
import com.google.android.gms.internal.measurement.H4_2
import com.google.android.gms.internal.measurement.K3_2
import com.google.android.gms.internal.measurement.M3_2
import com.google.android.gms.internal.measurement.P3_2
import com.google.android.gms.internal.measurement.R3_2
import com.google.android.gms.internal.measurement.b4
import com.google.android.gms.internal.measurement.c4_2
import com.google.android.gms.internal.measurement.d4_2
import com.google.android.gms.internal.measurement.e4_2
import com.google.android.gms.internal.measurement.f3_2
import com.google.android.gms.internal.measurement.g3_2
import com.google.android.gms.internal.measurement.h3_2
import com.google.android.gms.internal.measurement.h4_2
import com.google.android.gms.internal.measurement.i3_2
import com.google.android.gms.internal.measurement.j4_2
import com.google.android.gms.internal.measurement.x3_2
import com.google.android.gms.internal.measurement.z3_2
*/
/* imports of the library half below (classes that exist nowhere)
    import fab.gesture.FabGestureListener
*/
import java.net.SocketTimeoutException

/**
 * Reads one measurement flag chosen by kind. The gesture constructor fixes kind 8, and kind 28
 * acts as a null placeholder.
 */
open class FlagValueSupplier(val kind: Int) : /* ValueSupplier (a library interface that exists nowhere), */ Cloneable {

    /* library half (copied library internals whose types exist nowhere and no served library exposes; the libraries do this work themselves): kept out of compilation
    constructor(context: Context, listener: GestureCallback) : this(8) {
        ViewConfiguration.get(context).scaledTouchSlop
        GestureDetector(context, FabGestureListener(this, 0))
    }
    */

    /* library half (copied library internals whose types exist nowhere and no served library exposes; the libraries do this work themselves): kept out of compilation
    /**
     * Each branch calls get() on a holder, then reads the flag and casts it. A stored value of
     * another type throws ClassCastException. Kinds with no branch, including 8 and 28, fall to
     * the last one.
     */
    override fun value(): Any? {
        return when (kind) {
            10 -> {
                K3_2.b.get()
                M3_2.a.a() as Boolean
            }
            11 -> {
                g3_2.b.get()
                i3_2.b.a() as Boolean
            }
            // For kinds 12, 17 and 18 the Long is narrowed to Int, and values outside Int range
            // wrap: 2^32 + 5 becomes 5.
            12 -> {
                f3_2.b.get()
                (h3_2.R.a() as Long).toInt()
            }
            13 -> {
                f3_2.b.get()
                h3_2.I.a() as Long
            }
            14 -> {
                f3_2.b.get()
                h3_2.z.a() as Long
            }
            15 -> {
                f3_2.b.get()
                h3_2.Q.a() as Long
            }
            16 -> {
                b4.b.get()
                d4_2.e.a() as String?
            }
            17 -> {
                f3_2.b.get()
                (h3_2.p.a() as Long).toInt()
            }
            18 -> {
                f3_2.b.get()
                (h3_2.q.a() as Long).toInt()
            }
            19 -> {
                f3_2.b.get()
                h3_2.h.a() as Long
            }
            20 -> {
                c4_2.b.get()
                e4_2.a.a() as Boolean
            }
            21 -> {
                F4_2.b.get()
                H4_2.a.a() as Boolean
            }
            22 -> {
                D3_2.b.get()
                F3_2.c.a() as Boolean
            }
            23 -> {
                f3_2.b.get()
                h3_2.y.a() as String?
            }
            24 -> {
                P3_2.b.get()
                R3_2.a.a() as Boolean
            }
            25 -> {
                h4_2.b.get()
                j4_2.a.a() as Boolean
            }
            26 -> {
                h4_2.b.get()
                j4_2.b.a() as Boolean
            }
            else -> {
                x3_2.b.get()
                z3_2.b.a() as Boolean
            }
        }
    }
    */

    // Kind 28 behaves as a null placeholder: its own copy, equal only to null or itself.
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return when (kind) {
            28 -> this
            else -> throw CloneNotSupportedException()
        }
    }

    override fun equals(other: Any?): Boolean {
        return when (kind) {
            // Any other object, even another kind-28 instance, is unequal.
            28 -> other == null || other === this
            else -> super.equals(other)
        }
    }

    override fun hashCode(): Int {
        return when (kind) {
            // A constant keeps hashCode consistent with equals for the placeholder. Every other
            // kind uses identity, like equals.
            28 -> 0
            else -> super.hashCode()
        }
    }

    override fun toString(): String {
        return when (kind) {
            28 -> "null"
            else -> super.toString()
        }
    }

    companion object {
        @JvmStatic
        fun reportGatewayFailure(flagValueSupplier: FlagValueSupplier, str: String?, requestPresenter2: RequestPresenter2) {
            // The gateway failure code reports a 503 error. Any other string, including null,
            // reports the prepared alert.
            if (str == "WSGATEWAY-REQUEST-FAIL") {
                // Builds the same message that BuyCreditCallback builds for this code: both flags
                // true and code 503.
                requestPresenter2.handleError(ErrorMessage(true, true, Message("Falha de Sessão", "Não foi possível se comunicar com o servidor. Por favor, tente novamente.", "Erro de gateway.", 503, "WSGATEWAY-REQUEST-FAIL", false)))
            } else {
                requestPresenter2.handleError(ServiceErrors.createAlertMessage())
            }
        }

        @JvmStatic
        fun reportError(flagValueSupplier: FlagValueSupplier, context: Context, th: Throwable, errorMessage: ErrorMessage, requestPresenter2: RequestPresenter2) {
            // The listed exception types overwrite the preset user text with the bad-request
            // string. The message must be non-null, or !! throws.
            if ((th is RuntimeException) || (th is SocketTimeoutException) || (th is HttpException) || (th is IllegalStateException) || (th is JSONException) || (th is JsonSyntaxException)) {
                errorMessage.message!!.userMessage = context.getString(R.string.bad_request_error)
            }
            requestPresenter2.handleError(errorMessage)
        }
    }
}
