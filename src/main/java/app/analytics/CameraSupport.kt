package app.analytics

import android.media.CamcorderProfile
/* imports of the library half below (classes that exist nowhere or are not called in the kept half)
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
*/
import java.io.IOException
import kotlin.NoWhenBranchMatchedException

open class CameraSupport() /* :
    S4.d_2,
    Ua.r0_2,
    u8.d_2,
    Z6.e_2,
    H0.b_2,
    n6.o_2,
    i5.K_2,
    o4.l_2,
    q.d_2 (library interfaces that exist nowhere) */ {

    /* library half (copied library internals whose types exist nowhere and no served library exposes; the libraries do this work themselves): kept out of compilation
    override fun E(i: Int, i2: Int): o4.v {
        throw UnsupportedOperationException()
    }

    override fun J(s: o4.s_2) {
        throw UnsupportedOperationException()
    }
    */

    fun y() {
        throw UnsupportedOperationException()
    }

    /**
     * i is the camera id and i2 the quality level, as CamcorderProfile expects.
     */
    fun f(i: Int, i2: Int): Boolean = CamcorderProfile.hasProfile(i, i2)

    fun b(i: Int, i2: Int): CamcorderProfile? =
        CamcorderProfile.get(i, i2)

    fun h() {
        // empty
    }

    /* library half (copied library internals whose types exist nowhere and no served library exposes; the libraries do this work themselves): kept out of compilation
    @Throws(IOException::class)
    override fun e() {
        // Lock h lets only one caller run a(); j and k are guarded by i, so a() runs without
        // holding i.
        synchronized(j5.a_2.h) {
            synchronized(j5.a_2.i) {
                if (j5.a_2.j) {
                    return
                }
            }
            val offset = j5.a_2.a()
            synchronized(j5.a_2.i) {
                j5.a_2.k = offset
                j5.a_2.j = true
            }
        }
    }

    override fun g(deviceUtils: DeviceUtils, c: Rb.c_2): Z6.d_2 {
        return createDefaultConfig(deviceUtils)
    }
    */

    fun matches(sequence: CharSequence): Boolean {
        return false
    }

    /* library half (copied library internals whose types exist nowhere and no served library exposes; the libraries do this work themselves): kept out of compilation
    /**
     * Returns the first Failure from the command or any of the three parses, otherwise a TimeSpan;
     * EarlyExit only routes to that return.
     */
    fun readTimeSpan(argument: String?): Outcome? {
        val diffResult = com.dorlemex.priveto.controller.utils.a_2.a(
            listOf(
                CommandName.instance.value(),
                argument
            )
        )
        if (diffResult is Success) {
            val output = diffResult.value as String
            var failure: Failure? = null
            try {
                val j1 = DeviceUtils.parseTimestamp(output, TimeSpanFirstKey.instance.value())
                if (j1 is Success) {
                    val first = (j1.value as Number).toLong()
                    val j2 = DeviceUtils.parseTimestamp(output, TimeSpanSecondKey.instance.value())
                    if (j2 is Success) {
                        val longValue = (j2.value as Number).toLong()
                        val j3 = DeviceUtils.parseTimestamp(output, TimeSpanThirdKey.instance.value())
                        if (j3 is Success) {
                            val third = (j3.value as Number).toLong()
                            return Success(TimeSpan(first, longValue, third))
                        }
                        if (j3 is Failure) {
                            failure = j3
                            throw EarlyExit.instance
                        }
                        throw NoWhenBranchMatchedException()
                    }
                    if (j2 is Failure) {
                        failure = j2
                        throw EarlyExit.instance
                    }
                    throw NoWhenBranchMatchedException()
                }
                if (j1 is Failure) {
                    failure = j1
                    throw EarlyExit.instance
                }
                throw NoWhenBranchMatchedException()
            } catch (e: EarlyExit) {
                return failure
            }
        }
        // A result that is neither Success nor Failure throws.
        if (diffResult !is Failure) {
            throw NoWhenBranchMatchedException()
        }
        return diffResult
    }

    override fun c(): S4.d_2 {
        return S4.G_2()
    }

    override fun d(
        v: View,
        windowInsetsCompat: WindowInsetsCompat,
        g: i5.G_2
    ): WindowInsetsCompat {
        // Values accumulate into g and all four are then applied to v; in RTL layouts i and j swap
        // sides.
        g.d += windowInsetsCompat.h()
        val isRtl = ViewCompat.w(v) == 1
        val i = windowInsetsCompat.i()
        val j = windowInsetsCompat.j()

        g.a += if (isRtl) j else i
        g.c += if (isRtl) i else j
        ViewCompat.u0(
            v, g.a, g.b, g.c, g.d
        )
        return windowInsetsCompat
    }

    @Throws(i5.Y_2::class)
    override fun a(i: Int): S4.e_2 {
        val channel = S4.H_2()
        var isEven = false
        val paired = S4.H_2()
        try {
            val q = B5.h_2.p(0)
            channel.a.b(q)
            val value = channel.h()
            // The second channel gets the neighbouring value: 4 pairs with 5 and 5 with 4, and the
            // even one is returned holding the other.
            if (value % 2 == 0) {
                isEven = true
            }
            val q2 = B5.h_2.p(if (isEven) value + 1 else value - 1)
            paired.a.b(q2)
            return if (isEven) {
                channel.b = paired
                channel
            } else {
                paired.b = channel
                paired
            }
        } catch (e2: IOException) {
            // Both are closed before the error is rethrown.
            L5.e_2.n(channel)
            L5.e_2.n(paired)
            throw e2
        }
    }
    */

    companion object {
        /* library half (copied library internals whose types exist nowhere and no served library exposes; the libraries do this work themselves): kept out of compilation
        @JvmStatic
        fun createDefaultConfig(deviceUtils: DeviceUtils): Z6.d_2 {
            val config = i1.p_2(8)
            val flags = Z6.c_2(true, false, false)
            // Expires one hour (3,600,000 ms) from now.
            val expiresAt = System.currentTimeMillis() + 3600000
            return Z6.d_2(expiresAt, config, flags, 10.0, 1.2, 60)
        }

        @JvmStatic
        fun findStage(stage: String): y8.c_2? = y8.c_2.e.firstOrNull {
            it.a.contains(stage)
        }
        */
    }

}
