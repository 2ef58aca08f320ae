package app.core

/* imports of the halves kept out of compilation below
import D6.G_2
import D6.u_2

import K5.d_2

import L4.a0_2

import N.m_2
import N.t_2

import Q5.E_2
import Q5.L_2
import Q5.r1_2

import S3.B2_2
import S3.F3_2
import S3.G4_2
import S3.J4_2
import S3.L2_2
import S3.O1_2
import S3.P3_2
import S3.P4_2
import S3.Q_2
import S3.S_2
import S3.a4_2
import S3.b2_2
import S3.d4_2
import S3.e0_2
import S3.n_2
import S3.o4_2
import S3.p4_2
import S3.q2_2
import S3.w3_2
import S3.w4_2
import S3.y4_2
import S3.y_2

import S4.B_2
import S4.f_2
import S4.o_2
import S4.p_2
import S4.q_2
import S4.r_2

import U6.l0_2

import V.j_2

import V5.g_2
import V5.h_2
import V5.k_2

import android.app.Service
import android.graphics.Rect
*/
import android.hardware.SensorManager
/* imports of the halves kept out of compilation below
import android.net.Uri
import android.os.BadParcelableException
import android.os.NetworkOnMainThreadException
import android.os.Parcel
import android.os.RemoteException
import android.util.Log
import android.util.Pair
import android.util.Rational
import android.util.SparseArray

import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk
import androidx.camera.view.PreviewView

import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyBikesActivity

import com.google.android.gms.internal.measurement.g0_2
import com.google.android.gms.internal.measurement.h0
import com.google.android.gms.location.LocationResult
import com.ncorti.slidetoact.SlideToActView

import i5.H_2
import i5.I_2
import i5.K_2
import i5.N_2

import java.io.IOException
import java.io.InputStream
import java.net.BindException
import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.LinkedList
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference

import kotlin.text.Charsets

import o4.l_2
import o4.s_2
import o4.v

import s5.i_2

import t5.F_2

import app.util2.d0_2
import app.util2.q0_2

import z.z_2
*/

class TaggedAdapter /* : j_2, i_2, h_2, d0_2, L_2, l_2, I_2, a0_2, V5.c_2, g_2, u8.c_2, L9.a_2: interfaces of the library halves */ {

    companion object {
        @JvmField
        @Volatile
        var instance: TaggedAdapter? = null

        /**
         * One above Long.MIN_VALUE. It marks "no position" in n, m, o and in track timestamps.
         */
        private const val TIME_UNSET = -9223372036854775807L
    }

    @JvmField
    val kind: Int

    @JvmField
    var target: Any? = null

    constructor(sensorManager: SensorManager) {
        this.kind = 20
        this.target = sensorManager
    }

    constructor(value: Any?, adapterType: Int) {
        this.kind = adapterType
        this.target = value
    }

    /* library half (copied ExoPlayer/Media3 RTSP and HLS, zxing Reed-Solomon, CameraX PreviewView, GMS measurement and location, concurrent-futures and Firebase internals; Media3, zxing, CameraX and play-services do this work) and app halves no caller reaches (the slide-to-act listener, which KmlLoader(24) serves in PaymentConfirmFragment, and the expiry check): kept out of compilation
    constructor(source: A5.b_2) {
        this.kind = 9
        F_2.j(source)
        this.target = source
    }

    constructor(client: r1_2, name: String?) {
        this.kind = 16
        this.target = client
    }

    /**
     * Kind 17 leaves target null, and kinds not listed get an empty HashSet.
     */
    constructor(int: Int) {
        this.kind = int
        when (int) {
            4 -> target = u_2.a()
            10 -> target = ConcurrentHashMap<Any, Any>(16)
            14 -> target = SparseArray<Any>()
            17 -> {}
            // Access order is true, so each read moves its entry to the end of iteration order.
            25 -> target = LinkedHashMap<Any, Any>(0, 0.75f, true)
            else -> target = HashSet<Any>()
        }
    }

    constructor(quirks: u.b_2) {
        this.kind = 5
        this.target = quirks.w(IncorrectJpegMetadataQuirk::class.java) as IncorrectJpegMetadataQuirk?
    }

    override fun E(id: Int, type: Int): v {
        // Throws if id is outside e.
        val wrapper = (target as r_2).e[id] as q_2
        return wrapper.c
    }

    override fun J(p0: s_2) {

    }

    override fun a(listener: Any?) {
        (listener as d_2).a(target as LocationResult)
    }

    override fun b(result: Any?) {
        (target as h_2).onCanceled()
    }

    override fun c(p0: q0_2) {
        val previewView = target as PreviewView
        if (!H6.b_2.u()) {
            // Surface requests must be handled on the main thread
            androidx.core.content.ContextCompat.getMainExecutor(previewView.context).execute(A3.b_2(15, this, p0))
            return
        }
        x.c_2.s("PreviewView", "Surface requested by Preview.")
        val camera: z_2 = p0.d
        previewView.i = camera.n()
        val transform: m_2 = previewView.h
        val cropRect: Rect = camera.g().a()
        // For example, a 1920x1080 crop gives Rational(1920, 1080).
        transform.a = Rational(cropRect.width(), cropRect.height())
        synchronized(transform) {
            transform.c = cropRect
        }
        p0.b(androidx.core.content.ContextCompat.getMainExecutor(previewView.context), N.g_2(this, camera, p0, 0))

        // Replace the implementation unless a reusable one is already attached
        val implementation: N.l_2? = previewView.b
        val mode: N.i_2 = previewView.a
        // An existing t_2 is kept unless PreviewView.b calls for the other implementation; any
        // other implementation is always replaced.
        if (implementation !is t_2 || PreviewView.b(p0, mode)) {
            val newImplementation: N.l_2
            if (PreviewView.b(p0, previewView.a)) {
                val textureImplementation = N.v(previewView, previewView.d)
                newImplementation = textureImplementation
                textureImplementation.i = false
                textureImplementation.k = AtomicReference()
            } else {
                newImplementation = t_2(previewView, previewView.d)
            }
            previewView.b = newImplementation
        }

        val streamObserver = N.d_2(camera.n(), previewView.f, previewView.b)
        previewView.g.set(streamObserver)
        camera.d().a(androidx.core.content.ContextCompat.getMainExecutor(previewView.context), streamObserver)
        previewView.b.e(p0, N.g_2(this, streamObserver, camera))
        // addView throws for a view that already has a parent, so c is added only once.
        if (previewView.indexOfChild(previewView.c) == -1) {
            previewView.addView(previewView.c)
        }
    }

    override fun d() {
        val source = target as r_2
        source.b.post(o_2(source, 1))
    }

    /**
     * Never throws. Decrypt and parse failures both come back as S3.a_2, and every missing key
     * falls back to the default written below.
     */
    fun parseConfig(decode: ByteArray): J4_2 {
        val decrypted: J4_2 = try {
            S_2((target as e0_2).a(decode))
        } catch (e: Throwable) {
            S3.a_2(e)
        }
        return when (decrypted) {
            is S_2 -> try {
                val json = Rb.c_2(String(decrypted.a as ByteArray, Charsets.UTF_8))
                val type = z5.a_2.j(json, Q_2.b.a())
                // Locale.ROOT keeps the lowercase comparison independent of the device locale. Any
                // other or absent type selects y_2().
                val mode: l0_2 = if (type?.lowercase(Locale.ROOT) == w4_2.b.a()) n_2.h else y_2()
                val section = json.q(S3.i_2.b.a())
                // A missing section leaves every value null, so the whole config takes its
                // defaults.
                val initMuxerRotationLockDecodeVector = if (section != null) z5.a_2.a(section, F3_2.b.a()) else null
                val segmentDurationMs = if (section != null) z5.a_2.f(section, P3_2.b.a()) else null
                val qualityWindowSize = if (section != null) z5.a_2.e(section, a4_2.b.a()) else null
                val qualityWindowStepMs = if (section != null) z5.a_2.e(section, w3_2.b.a()) else null
                val allowNalConcatenation = if (section != null) z5.a_2.a(section, q2_2.b.a()) else null
                val startupSampleIntervalMs = if (section != null) z5.a_2.f(section, B2_2.b.a()) else null
                val startupSampleWindowSize = if (section != null) z5.a_2.e(section, L2_2.b.a()) else null
                val startupSampleStepMs = if (section != null) z5.a_2.e(section, b2_2.b.a()) else null
                val muxerRotationLockEnabled = if (section != null) z5.a_2.a(section, P4_2.b.a()) else null
                val muxerApplyRotationMatrix = if (section != null) z5.a_2.a(section, o4_2.b.a()) else null
                val decodeSeekTimeoutMs = if (section != null) z5.a_2.f(section, y4_2.b.a()) else null
                val decodeWorkerCount = if (section != null) z5.a_2.e(section, G4_2.b.a()) else null
                val enableDecodeMediaCodecPrimary = if (section != null) z5.a_2.a(section, O1_2.b.a()) else null
                S_2(
                    p4_2(
                        d4_2(
                            initMuxerRotationLockDecodeVector ?: false,
                            segmentDurationMs ?: 1500L,
                            qualityWindowSize ?: 30,
                            qualityWindowStepMs ?: 5000,
                            allowNalConcatenation ?: false,
                            startupSampleIntervalMs ?: 1500L,
                            startupSampleWindowSize ?: 30,
                            startupSampleStepMs ?: 5000,
                            muxerRotationLockEnabled ?: true,
                            muxerApplyRotationMatrix ?: true,
                            decodeSeekTimeoutMs ?: 100L,
                            decodeWorkerCount ?: 1,
                            enableDecodeMediaCodecPrimary ?: false
                        ),
                        mode
                    )
                )
            } catch (e: Throwable) {
                S3.a_2(e)
            }
            is S3.a_2 -> decrypted
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun f(
        k: K_2,
        iOException: IOException,
        i2: Int
    ): H_2 {
        val loadable = k as f_2
        val source = target as r_2
        // Before s is set, the error is only stored in k and N_2.e is returned.
        if (!source.s) {
            source.k = iOException
        } else if (iOException.cause is BindException) {
            // u is compared before it is incremented. Starting from 0, the values 0, 1 and 2
            // return N_2.d, so a BindException gets three such results before falling through to
            // N_2.e.
            if (source.u++ < 3) {
                return N_2.d
            }
        } else {
            source.l = L4.L_2(loadable.b.b.toString(), iOException)
        }
        return N_2.e
    }


    override fun g(view: SlideToActView) {
        val source = target as X2.a_2
        source.a0()

        // Throws if q is null or is not a ConfirmNewBuyBikesActivity.
        val query = source.q!!

        val activity = query as ConfirmNewBuyBikesActivity
        activity.N()
    }


    /**
     * Returns false when no expiry is stored or the clock gives null. For example, expiredAt 1000
     * and now 1200 give remaining -200, so true; equal values give false.
     */
    fun isExpired(): Boolean {
        val expiredAt = target as Long?
        val remaining: Long? = if (expiredAt != null) {
            val now = x.c_2.a()
            if (now != null) expiredAt - now.toLong() else null
        } else {
            null
        }
        return remaining != null && remaining < 0L
    }

    @Throws(V7.b_2::class)
    fun correctErrors(data: IntArray, twoS: Int) {
        val field = target as V7.a_2

        if (data.isEmpty()) {
            throw IllegalArgumentException()
        }

        // Strip leading zero coefficients
        val firstNonZero = data.indexOfFirst { it != 0 }
        // An all-zero input collapses to the single coefficient 0, so every syndrome is 0 and the
        // method returns before any division.
        val dataNoZero = if (firstNonZero == -1) intArrayOf(0) else data.copyOfRange(firstNonZero, data.size)

        // Evaluate the received polynomial at each power of the generator
        val syndromeCoefficients = IntArray(twoS) { i ->
            val point = field.a[i + field.g]
            // Point 0 yields the constant term and point 1 the XOR of all coefficients, since
            // addition in this field is XOR. Any other point uses Horner's rule from the leading
            // coefficient.
            when (point) {
                0 -> dataNoZero[dataNoZero.size - 1]
                1 -> dataNoZero.fold(0) { acc, coefficient -> acc xor coefficient }
                else -> dataNoZero.drop(1).fold(dataNoZero[0]) { acc, coefficient ->
                    field.b(point, acc) xor coefficient
                }
            }
        }.reversedArray()

        val noError = syndromeCoefficients.all { it == 0 }
        if (noError) {
            return
        }

        val zero: S.a_2 = field.c
        var dividend = S.a_2(field, syndromeCoefficients)
        if (twoS < 0) {
            throw IllegalArgumentException()
        }
        // Coefficients are stored highest degree first, as termCoefficients below shows, so twoS+1
        // slots with a leading 1 make x^twoS.
        val monomialCoefficients = IntArray(twoS + 1)
        monomialCoefficients[0] = 1
        var remainder = S.a_2(field, monomialCoefficients)
        // The division below needs the higher-degree polynomial as dividend; the swap keeps that
        // true whichever one starts larger.
        if (remainder.r() >= dividend.r()) {
            val swap = remainder
            remainder = dividend
            dividend = swap
        }

        // Extended Euclidean algorithm
        var t: S.a_2 = field.d
        var tLast: S.a_2 = zero
        // The loop stops once the remainder's degree drops below twoS/2. With twoS = 4 it ends
        // when the degree is 1 or less.
        while (remainder.r() >= twoS / 2) {
            if (remainder.v()) {
                throw V7.b_2("r_{i-1} was zero")
            }
            val dltInverse = field.a(remainder.q(remainder.r()))
            var quotient: S.a_2 = zero
            // Each pass cancels the dividend's leading term with scale times x^degreeDiff times
            // the divisor. Adding through i also subtracts, because both are XOR here.
            while (dividend.r() >= remainder.r() && !dividend.v()) {
                val degreeDiff = dividend.r() - remainder.r()
                val scale = field.b(dividend.q(dividend.r()), dltInverse)
                if (degreeDiff < 0) {
                    throw IllegalArgumentException()
                }
                val term: S.a_2
                if (scale == 0) {
                    term = zero
                } else {
                    val termCoefficients = IntArray(degreeDiff + 1)
                    termCoefficients[0] = scale
                    term = S.a_2(field, termCoefficients)
                }
                quotient = quotient.i(term)

                val divisorCoefficients = remainder.c as IntArray
                val divisorField = remainder.b as V7.a_2
                if (degreeDiff < 0) {
                    throw IllegalArgumentException()
                }
                val product: S.a_2
                if (scale == 0) {
                    product = divisorField.c
                } else {
                    val size = divisorCoefficients.size
                    // Leaving degreeDiff zero slots after the scaled coefficients multiplies the
                    // divisor by x^degreeDiff.
                    val productCoefficients = IntArray(degreeDiff + size)
                    for (j in 0 until size) {
                        productCoefficients[j] = divisorField.b(divisorCoefficients[j], scale)
                    }
                    product = S.a_2(divisorField, productCoefficients)
                }
                dividend = dividend.i(product)
            }

            val quotientField = quotient.b as V7.a_2
            if (quotientField != t.b as V7.a_2) {
                throw IllegalArgumentException("GenericGFPolys do not have same GenericGF field")
            }
            val quotientTimesT: S.a_2
            if (!quotient.v() && !t.v()) {
                val quotientCoefficients = quotient.c as IntArray
                val tCoefficients = t.c as IntArray
                val productCoefficients = IntArray(quotientCoefficients.size + tCoefficients.size - 1)
                for (j in quotientCoefficients.indices) {
                    val coefficient = quotientCoefficients[j]
                    for (l in tCoefficients.indices) {
                        productCoefficients[j + l] = productCoefficients[j + l] xor quotientField.b(coefficient, tCoefficients[l])
                    }
                }
                quotientTimesT = S.a_2(quotientField, productCoefficients)
            } else {
                quotientTimesT = quotientField.c
            }
            val newT = quotientTimesT.i(tLast)
            // Each step must bring the dividend below the remainder's degree; otherwise the outer
            // loop would repeat without progress.
            if (dividend.r() >= remainder.r()) {
                throw IllegalStateException("Division algorithm failed to reduce polynomial?")
            }
            val next = dividend
            dividend = remainder
            remainder = next
            tLast = t
            t = newT
        }

        val sigmaTildeAtZero = t.q(0)
        if (sigmaTildeAtZero == 0) {
            throw V7.b_2("sigmaTilde(0) was zero")
        }
        val inverse = field.a(sigmaTildeAtZero)
        // Scaling by the inverse of t(0) makes sigma's constant term 1. Omega gets the same
        // factor, so their ratio is unchanged.
        val sigma = t.x(inverse)
        val omega = remainder.x(inverse)

        // Error locations are the inverses of the roots of sigma
        val numErrors = sigma.r()
        val errorLocations: IntArray
        // With a single error the location is read straight from the degree-1 coefficient,
        // skipping the search.
        if (numErrors == 1) {
            errorLocations = intArrayOf(sigma.q(1))
        } else {
            errorLocations = IntArray(numErrors)
            var e = 0
            var i = 1
            // Tries every nonzero field element, and each root i gives location field.a(i).
            // Finding fewer roots than sigma's degree means the errors cannot be placed.
            while (i < field.e && e < numErrors) {
                if (sigma.o(i) == 0) {
                    errorLocations[e] = field.a(i)
                    e++
                }
                i++
            }
            if (e != numErrors) {
                throw V7.b_2("Error locator degree does not match number of roots")
            }
        }

        val s = errorLocations.size
        val errorMagnitudes = IntArray(s)
        for (i in 0 until s) {
            val xiInverse = field.a(errorLocations[i])
            var denominator = 1
            for (j in 0 until s) {
                if (i != j) {
                    val term = field.b(errorLocations[j], xiInverse)
                    // Flipping the low bit is XOR with 1, which adds 1 in this field: 6 becomes 7
                    // and 7 becomes 6.
                    val termPlus1 = if ((term and 0x1) == 0) {
                        term or 1
                    } else {
                        term and 1.inv()
                    }
                    denominator = field.b(denominator, termPlus1)
                }
            }
            errorMagnitudes[i] = field.b(omega.o(xiInverse), field.a(denominator))
            // When field.g is nonzero, each magnitude takes one more factor of xiInverse.
            if (field.g != 0) {
                errorMagnitudes[i] = field.b(errorMagnitudes[i], xiInverse)
            }
        }

        for (i in errorLocations.indices) {
            val lastIndex = data.size - 1
            val location = errorLocations[i]
            // Zero is rejected before it is used as an index into field.b.
            if (location == 0) {
                throw IllegalArgumentException()
            }
            // Positions count back from the last element. For example, data.size 10 with
            // field.b[location] 12 gives -3, a location outside data.
            val errorIndex = lastIndex - field.b[location]
            if (errorIndex < 0) {
                throw V7.b_2("Bad error location")
            }
            data[errorIndex] = data[errorIndex] xor errorMagnitudes[i]
        }
    }

    override fun j(
        k: K_2,
        j: Long,
        j2: Long,
        z: Boolean
    ) {
    }

    override fun k(k: K_2, j: Long, j2: Long) {
        val loadable = k as f_2
        val source = target as r_2
        val bufferedPosition = source.G()
        val loaders = source.e

        // With nothing buffered, r_2.c runs only when v is false, and no wrapper below is touched.
        if (bufferedPosition == 0L) {
            if (!source.v) {
                r_2.c(source)
            }
            return
        }

        for (i in 0 until loaders.size) {
            val wrapper = loaders[i] as q_2
            // Matches by identity; only the first wrapper holding this loadable is acted on.
            if (wrapper.a.b === loadable) {
                wrapper.a()
                break
            }
        }

        source.d.n = 1
    }

    fun getCached(descriptor: Ia.g_2, key: Ma.n_2): Any? {
        val map: ConcurrentHashMap<Ia.g_2, Map<Ma.n_2, Any>> =
            target as ConcurrentHashMap<Ia.g_2, Map<Ma.n_2, Any>>
        // Returns null when either the descriptor or the key is absent.
        return map[descriptor]?.get(key)
    }

    fun reset(state: A5.c_2) {
        val holder: A5.a_2 = target as A5.a_2
        // The state is set before the queued j_2 callbacks run. Clearing the list afterwards keeps
        // them from running again on a later reset.
        holder.a = state
        (holder.c as LinkedList<*>).forEach { (it as A5.j_2).b() }
        (holder.c as LinkedList<*>).clear()
        holder.b = null
    }

    fun setError(err: L4.L_2) {
        val source = target as r_2
        // Only an S4.s_2 error with v false triggers r_2.c; every other error is stored in l.
        if (err is S4.s_2 && !source.v) {
            r_2.c(source)
        } else {
            source.l = err
        }
    }

    fun onTracksChanged(startPosition: Long, timings: G_2) {
        val arrayList: MutableList<String> = ArrayList(timings.size)

        for (i in 0 until timings.size) {
            arrayList.add(checkNotNull((timings[i] as B_2).c.path))
        }

        val period = target as r_2
        // Any current entry whose path is missing from the new timings resets the client. If d()
        // holds, the pending positions are also cleared and q is set.
        for (i in 0 until period.f.size) {
            if (!arrayList.contains((period.f[i] as p_2).b.b.b.path)) {
                val client = period.g.b as S4.t_2

                client.n = false
                client.v()
                if (period.d()) {
                    period.q = true
                    period.n = TIME_UNSET
                    period.m = TIME_UNSET
                    period.o = TIME_UNSET
                }
            }
        }

        for (i in 0 until timings.size) {
            val trackTiming = timings[i] as B_2
            val uri: Uri = trackTiming.c
            // Matches by full Uri rather than by path, and skips wrappers whose d is set.
            val match = period.e.firstOrNull { entry ->
                val wrapper = (entry as q_2)
                !wrapper.d && wrapper.a.b.b.b == uri
            } as q_2?
            val loadable = match?.a?.b
            if (loadable != null) {
                val timestamp = trackTiming.a
                // Values are written only while h.h is false, and an unset timestamp never
                // overwrites i.
                if (timestamp != TIME_UNSET && !loadable.h.h) {
                    loadable.h.i = timestamp
                }
                val sequence = trackTiming.b
                if (!loadable.h.h) {
                    loadable.h.j = sequence
                }
                if (period.d() && period.n == period.m) {
                    loadable.k = startPosition
                    loadable.l = trackTiming.a
                }
            }
        }

        // Equal n and m mean no seek is pending, so both are cleared. Otherwise n is cleared and a
        // seek to m is issued.
        if (period.d()) {
            if (period.n == period.m) {
                period.n = TIME_UNSET
                period.m = TIME_UNSET
            } else {
                val seekPosition = period.m
                period.n = TIME_UNSET
                period.r(seekPosition)
            }
        } else {
            val pendingPosition = period.o
            // The pending position o is applied only once v is true, and is cleared after use.
            if (pendingPosition != TIME_UNSET && period.v) {
                period.r(pendingPosition)
                period.o = TIME_UNSET
            }
        }
    }

    override fun onCanceled() {
        val callback = target as t5.m_2
        try {
            val proxy: D5.a_2 = callback as t5.S_2
            val parcel: Parcel = proxy.D()
            try {
                // Code 2 with flag 1 (IBinder.FLAG_ONEWAY) sends without waiting for a reply. The
                // parcel is recycled even if transact throws, and a RemoteException is dropped.
                proxy.b.transact(2, parcel, null, 1)
            } finally {
                parcel.recycle()
            }
        } catch (e: RemoteException) {
        }
    }

    fun recordError(message: String?, cause: IOException?) {
        val source = target as r_2
        // The cause is kept when present, so the original failure stays in the chain.
        source.k = if (cause == null) IOException(message) else IOException(message, cause)
    }

    @Throws(IOException::class)
    fun readLine(): String {
        val inputStream = target as InputStream
        val sb = StringBuilder()
        while (true) {
            val read = inputStream.read()
            if (read < 0) {
                // EOF before a newline throws even if part of a line was read, so an unterminated
                // final line is never returned.
                throw IOException("HDR: Unexpected EOF")
            }
            val c = read.toChar()
            if (c == '\n') {
                break
            }
            sb.append(c)
        }
        return sb.toString()
    }

    fun addListener(listener: K6.b_2) {
        val measurement = target as g0_2
        // The duplicate check and the add share the lock on e, so two threads cannot add the same
        // listener. Registration happens after the lock is released.
        val eventListener = synchronized(measurement.e) {
            for (i in 0 until measurement.e.size) {
                if (listener == (measurement.e[i] as Pair<*, *>).first) {
                    Log.w(measurement.a, "OnEventListener already registered.")
                    return
                }
            }
            val wrapper = com.google.android.gms.internal.measurement.e0_2(listener)
            measurement.e.add(Pair(listener, wrapper))
            wrapper
        }
        // When h is null or any listed failure occurs, registration is retried through
        // measurement.b.
        if (measurement.h != null) {
            try {
                measurement.h!!.registerOnMeasurementEventListener(eventListener)
                return
            } catch (e: RemoteException) {
                Log.w(measurement.a, "Failed to register event listener on calling thread. Trying again on the dynamite thread.")
            } catch (e: BadParcelableException) {
                Log.w(measurement.a, "Failed to register event listener on calling thread. Trying again on the dynamite thread.")
            } catch (e: IllegalArgumentException) {
                Log.w(measurement.a, "Failed to register event listener on calling thread. Trying again on the dynamite thread.")
            } catch (e: IllegalStateException) {
                Log.w(measurement.a, "Failed to register event listener on calling thread. Trying again on the dynamite thread.")
            } catch (e: NetworkOnMainThreadException) {
                Log.w(measurement.a, "Failed to register event listener on calling thread. Trying again on the dynamite thread.")
            } catch (e: NullPointerException) {
                Log.w(measurement.a, "Failed to register event listener on calling thread. Trying again on the dynamite thread.")
            } catch (e: SecurityException) {
                Log.w(measurement.a, "Failed to register event listener on calling thread. Trying again on the dynamite thread.")
            } catch (e: UnsupportedOperationException) {
                Log.w(measurement.a, "Failed to register event listener on calling thread. Trying again on the dynamite thread.")
            }
        }
        measurement.b(h0(measurement, eventListener, 3))
    }

    override fun run() {
        val action = target as Function0<*>
        action()
    }

    fun getController(): E_2 {
        val androidComponent = target as Service
        val logger = Q5.d0_2.a(androidComponent, null, null).i
        Q5.d0_2.d(logger)
        return logger
    }


    override fun then(p0: k_2): Any? {
        val callable =
            target as Callable<*>
        return callable.call()
    }


    override fun u(p0: V.i_2): String {

        when (kind) {

            2 -> {
                val source = target as C.d_2
                l0_2.S("The result can only set once!", source.b == null)
                source.b = p0
                val result = "FutureChain[$source]"
                return result
            }

            else -> {

                val source = target as C.o_2
                l0_2.S("The result can only set once!", source.f == null)
                source.f = p0
                return "ListFuture[$this]"
            }
        }
    }

    override fun x(
        url: String?,
        code: Int,
        error: Throwable?,
        body: ByteArray?,
        headers: Map<*, *>?
    ) {
        val client = target as r1_2
        client.x(true, code, error, body)
    }

    override fun y() {
        val source = target as r_2
        source.b.post(o_2(source, 0))
    }
    */
}
