/*
 * Each wrapper here hands its arguments to one of two dispatchers, and the sum of the two key
 * arguments picks the branch. StringCodec.dispatch either returns a random hex string or passes a
 * set through selectResult. Decoder.dispatchCall chooses between a reflective string conversion
 * followed by lowercasing, the hex of value * 20 plus an offset, and random hex. Two pairs of
 * counters, kept modulo 128, persist across calls and are stepped on each one, so their parity
 * depends on earlier calls and decides whether some branches throw or which offset is added.
 */
package com.jallelor.sdk.core.decode

import android.os.SystemClock
import android.support.v4.media.session.SharedOutlines
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import com.jallelor.sdk.core.cache.MethodCache
import java.lang.reflect.Method
import java.util.Locale
import kotlin.random.Random

object StringCodec
{
    // Counters that are stepped on every call; some parities end in a NullPointerException
    private var finallyState = 1
    private var throwsState: Int = 0
    // The init block runs after both property initializers, so finallyState starts at 111 because
    // throwsState is still 0.
    init { finallyState = (throwsState + 111) % 128 }

    // A key sum of 1 yields a random hex string, any other sum resolves a set
    @JvmStatic
    fun dispatch(__args: Array<Any?>, __k: Int, __d: Int, __t: Int): Any = run {
        if (__k + __d != 1) selectResult(__args) else {
            val value = (__args[0] as Number).toInt()
            finallyState = (throwsState + 0x71) % 128
            // Example: value 3 gives scaled 60, so the bound is [43, 59) and the result lies
            // between "2b" and "3a"; a large value wraps on Int overflow.
            val scaled = value * 20
            // Random value in [20 * value - 17, 20 * value - 1)
            val hex = Integer.toHexString(Random.Default.nextInt(scaled - 17, scaled - 1))
            throwsState = (finallyState + 0x47) % 128
            hex
        }
    }

    // Requires args[0] to be a Set and args[1] a Number, otherwise the casts throw
    // ClassCastException. An empty set is replaced by a one-element set holding random hex derived
    // from r, and a non-empty set is returned unchanged, but each return is preceded by a counter
    // parity check that can throw instead.
    private fun selectResult(__args: Array<Any?>): Any {
        val e = __args[0] as Set<*>
        val r = (__args[1] as Number).toInt()
        val check = throwsState + 5
        finallyState = check % 128
        if (check % 2 == 0) {
            e.isEmpty()
            throw NullPointerException()
        }
        if (e.isEmpty()) {
            throwsState = (finallyState + 71) % 128
            // The keys sum to 1, so this re-enters dispatch's random branch: r = 1 gives scaled 20
            // and a value in [3, 19), which is hex "3" to "12".
            val result = setOf(dispatch(arrayOf<Any?>(r), -565519826, 565519827, r) as String)
            val next = throwsState + 0x1b
            finallyState = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return result
        }
        val next = finallyState + 0x2b
        throwsState = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return e
    }

    // The keys sum to 0, so selectResult handles the call, and caseConversion serves only as the
    // seed r for the fallback hex when the set is empty.
    @JvmStatic
    fun decodeSet(const: Set<String>, caseConversion: Int): Set<String>
    {
        val __a = arrayOf<Any?>(const, caseConversion)
        return dispatch(__a, -1762814803, 1762814803, caseConversion) as Set<String>
    }

    // The keys sum to 1, which selects the random hex near 20 * i.
    private fun randomHexFor(i: Int): String = dispatch(arrayOf<Any?>(i), -565519826, 565519827, i) as String

    object Decoder
    {
        private var finallyState1 = 1
        init { finallyState1 = 1 }
        private var throwsState1: Int = 0

        // The sum of both keys selects the operation
        @JvmStatic
        fun dispatchCall(args: Array<Any?>?, k1: Int, k2: Int, index: Int): Any? {
            // Sum 0 or any unmatched sum formats value * 20 + offset, 1 calls that branch again
            // with an offset of 0 or 1, 2 runs the reflective conversion and 3 produces random
            // hex.
            return when (k1 + k2) {
                1 -> {
                    val value = (args!![0] as Number).toInt()
                    val next = throwsState1 + 0x3f
                    finallyState1 = next % 128
                    // The parity of the stepped counter picks the offset: 1 when even, 0 when odd.
                    if (next % 2 == 0) {
                        dispatchCall(arrayOf<Any?>(value, 1), 1505525509, -1505525509, value) as String
                    } else {
                        dispatchCall(arrayOf<Any?>(value, 0), 1505525509, -1505525509, value) as String
                    }
                }
                2 -> {
                    val e = args!![0] as String
                    finallyState1 = (throwsState1 + 69) % 128
                    // The char and the two ints that identify the class are computed from platform
                    // calls. The loaded class's static INSTANCE field is the receiver for the
                    // method invoked below.
                    val classChar = (ViewConfiguration.getTouchSlop() shr 8).toChar()
                    val complexToFloat = TypedValue.complexToFloat(0)
                    val threadTime = SystemClock.currentThreadTimeMillis()
                    val target = (MethodCache.loadClass(
                        classChar,
                        (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 458,
                        35 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1)
                    ) as Class<*>).getField("INSTANCE").get(null)
                    val converted: String? = try {
                        val cache = MethodCache.cache
                        // The reflected method is stored in MethodCache.cache under a fixed key,
                        // so getMethod runs only on the first call that finds no entry.
                        var method = cache[-1296197235]
                        if (method == null) {
                            val modeChar = View.MeasureSpec.getMode(0).toChar()
                            val complexToFloat1 = TypedValue.complexToFloat(0)
                            method = (MethodCache.loadClass(
                                modeChar,
                                458 - (if (complexToFloat1 > 0.0f) 1 else if (complexToFloat1 == 0.0f) 0 else -1),
                                TextUtils.lastIndexOf("", '0', 0) + 35
                            ) as Class<*>).getMethod("byte", String::class.java)
                            cache[-1296197235] = method
                        }
                        (method as Method).invoke(target, e) as String?
                    } catch (t: Throwable) {
                        // Rethrowing the cause surfaces the invoked method's own exception instead
                        // of the reflective wrapper, and t itself is rethrown when it has no
                        // cause.
                        throw t.cause ?: t
                    }
                    if (converted == null) {
                        throw NullPointerException("null cannot be cast to non-null type java.lang.String")
                    }
                    // Locale.ROOT keeps the result independent of the device locale, for example
                    // for the Turkish dotted I.
                    val lower = converted.lowercase(Locale.ROOT)
                    finallyState1 = SharedOutlines.sumModulo(throwsState1 and 0x62, throwsState1 or 0x62, 1, 128)
                    lower
                }
                3 -> {
                    val next = finallyState1 + 113
                    throwsState1 = next % 128
                    if (next % 2 != 0) {
                        Integer.toHexString(Random.Default.nextInt(112, -1))
                    } else {
                        Integer.toHexString(Random.Default.nextInt(-20, -1))
                    }
                }
                else -> {
                    val value = (args!![0] as Number).toInt()
                    val offset = (args[1] as Number).toInt()
                    throwsState1 = (finallyState1 + 35) % 128
                    // Example: value 3 and offset 5 give 65, which is "41"; a negative product
                    // yields the eight-digit two's-complement form.
                    val hex = Integer.toHexString(value * 20 + offset)
                    throwsState1 = (finallyState1 + 0x57) % 128
                    hex
                }
            }
        }

        // The keys sum to 2, so the reflective conversion and lowercasing run, and that branch
        // never reads the time argument.
        @JvmStatic
        fun caseConvert(const: String)
                : String = dispatchCall(
            arrayOf<Any?>(const),
            -281365827,
            281365829,
            System.currentTimeMillis().toInt()
        ) as String

        // The keys sum to 3, which selects the random-hex branch.
        @JvmStatic
        fun randomHex(): String = dispatchCall(arrayOf<Any?>(), -2145484196, 2145484199, System.currentTimeMillis().toInt()) as String

        // The keys sum to 0, so the result is the hex of min * 20 + max: (1, 2) gives 22, which is
        // "16".
        @JvmStatic
        fun randomHexBetween(min: Int, max: Int): String = dispatchCall(
            arrayOf<Any?>(min, max), 1505525509,
            -1505525509
        , min) as String

        // The keys sum to 1, giving the hex of i * 20 or i * 20 + 1 depending on counter parity: i
        // = 2 yields "28" or "29".
        @JvmStatic
        fun hexOf(i: Int): String = dispatchCall(
            arrayOf<Any?>(i), -1897718721,
            1897718722
        , i) as String
    }
}
