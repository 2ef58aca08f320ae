package app.errors

/* library half (measurement flag readers, the analytics connector's component factory and a stream parser that R8 merged into GatewayErrorHandler; play-services-measurement and firebase do this work themselves): kept out of compilation
import android.net.Uri
import com.google.android.gms.internal.measurement.A3_2
import com.google.android.gms.internal.measurement.A4_2
import com.google.android.gms.internal.measurement.B4_2
import com.google.android.gms.internal.measurement.C4_2
import com.google.android.gms.internal.measurement.W3_2
import com.google.android.gms.internal.measurement.Y3_2
import com.google.android.gms.internal.measurement.b4
import com.google.android.gms.internal.measurement.d4_2
import com.google.android.gms.internal.measurement.f3_2
import com.google.android.gms.internal.measurement.g3_2
import com.google.android.gms.internal.measurement.h3_2
import com.google.android.gms.internal.measurement.h4_2
import com.google.android.gms.internal.measurement.i3_2
import com.google.android.gms.internal.measurement.j4_2
import com.google.android.gms.internal.measurement.m3_2
import com.google.android.gms.internal.measurement.o3_2
import com.google.android.gms.internal.measurement.r3_2
import com.google.android.gms.internal.measurement.t3_2
import com.google.android.gms.internal.measurement.x3_2
import com.google.android.gms.internal.measurement.y3_2
import com.google.android.gms.internal.measurement.z3_2
import com.google.android.gms.internal.measurement.z4_2
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import i5.P_2
import i5.o_2
import app.bluetooth.A_2
import M6.f_2
import Q5.x_2
import X6.b_2
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

/**
 * The library internals R8 merged into the app's GatewayErrorHandler: measurement flag readers
 * (zza), the analytics connector's component factory (g) and a one-line stream parser (v). Their
 * callers use the libraries; this copy stays out of the build (README). type picks the branch
 * taken by clone and zza; a value that zza does not list falls through to its final branch.
 */
class MeasurementFlagReaders(val type: Int) : f_2, P_2, x_2 {

    @Throws(CloneNotSupportedException::class)
    fun clone(): Any {
        // Only type 29 yields a copy, a new instance with the same type; type is the only state
        // there is to copy.
        return when (type) {
            29 -> MeasurementFlagReaders(29)
            // this class is not Cloneable, so every other type fails as Object.clone() would
            else -> throw CloneNotSupportedException()
        }
    }

    override fun g(container: b_2): Any? {
        return AnalyticsConnectorRegistrar.`_lambda$getComponents$0`(container)
    }

    @Throws(IOException::class)
    override fun v(uri: Uri, inputStream: o_2): Any? {
        // Only the first line is read; on an empty stream readLine returns null, and that null is
        // what A_2.M receives.
        return A_2.M(BufferedReader(InputStreamReader(inputStream)).readLine())
    }

    /**
     * Each branch calls get() on one object, discards the result, then returns one cast value. Any
     * type outside 11..27 takes the last branch, so an unknown type never throws here. The Boolean
     * and Long casts throw if the value has another type or is null.
     */
    override fun zza(): Any? {
        return when (type) {
            11 -> {
                r3_2.b.get()
                t3_2.a.a() as Boolean
            }
            12 -> {
                A4_2.b.get()
                C4_2.b.a() as Boolean
            }
            // toInt keeps only the low 32 bits of the Long, so 4294967297L becomes 1. Types 16 and
            // 18 narrow the same way; 15 and 19 return the full Long.
            13 -> {
                f3_2.b.get()
                (h3_2.L.a() as Long).toInt()
            }
            14 -> {
                g3_2.b.get()
                i3_2.a.a() as Boolean
            }
            15 -> {
                f3_2.b.get()
                h3_2.r.a() as Long
            }
            16 -> {
                f3_2.b.get()
                (h3_2.T.a() as Long).toInt()
            }
            17 -> {
                b4.b.get()
                d4_2.a.a() as Boolean
            }
            18 -> {
                f3_2.b.get()
                (h3_2.n.a() as Long).toInt()
            }
            19 -> {
                f3_2.b.get()
                h3_2.F.a() as Long
            }
            20 -> {
                f3_2.b.get()
                h3_2.B.a() as String?
            }
            21 -> {
                f3_2.b.get()
                h3_2.C.a() as String?
            }
            22 -> {
                W3_2.b.get()
                Y3_2.a.a() as Boolean
            }
            23 -> {
                y3_2.b.get()
                A3_2.b.a() as Boolean
            }
            24 -> {
                z4_2.b.get()
                B4_2.a.a() as Boolean
            }
            25 -> {
                m3_2.b.get()
                o3_2.a.a() as Boolean
            }
            26 -> {
                h4_2.b.get()
                j4_2.e.a() as Boolean
            }
            27 -> {
                h4_2.b.get()
                j4_2.c.a() as Boolean
            }
            else -> {
                x3_2.b.get()
                z3_2.c.a() as Boolean
            }
        }
    }
}
*/
