package com.jallelor.sdk.core.state2

import android.support.v4.media.session.a_2
import com.jallelor.sdk.core.CaptureState.CaptureSource
import com.jallelor.sdk.core.state.SessionParentController
import com.jallelor.sdk.core.util.BaseController
import com.jallelor.sdk.core.util.Reflect
import kotlin.coroutines.CoroutineContext

class SessionController : BaseController(), SessionParentController {

    sealed class Step {

        /**
         * Equality and hashing both depend only on captureSource, so instances wrapping equal
         * sources are equal and hash alike. Each member forwards to dispatch with a selector pair
         * whose sum picks the body.
         */
        class ResumeByValue(private val captureSource: CaptureSource) : Step() {

            override fun equals(other: Any?): Boolean {
                return dispatch(arrayOf<Any?>(this, other), -1186760459, 1186760462, System.identityHashCode(this)) as Boolean
            }

            override fun hashCode(): Int {
                return dispatch(arrayOf<Any?>(this), -548936046, 548936047, System.identityHashCode(this)) as Int
            }

            override fun toString(): String {
                return dispatch(arrayOf<Any?>(this), -2136764370, 2136764370, System.identityHashCode(this)) as String
            }

            fun source(): CaptureSource {
                return dispatch(arrayOf<Any?>(this), 1262071717, -1262071715, System.identityHashCode(this)) as CaptureSource
            }

            /**
             * A super call is only allowed inside the class's own members. This method gives the
             * companion's toString body the default Any.toString text (class name, '@', hex hash).
             */
            private fun callSuperToString(): String {
                return super.toString()
            }

            /**
             * These counters live in the companion, so every ResumeByValue instance shares them,
             * and each dispatched call updates them.
             */
            companion object {
                private var counter = 1
                private var shadowCounter = 0

                private fun hashCodeOf(os: Array<Any?>): Any {
                    val step = os[0] as ResumeByValue
                    val i = counter
                    // shadowCounter becomes (counter + 63) % 128. With the initial counter of 1
                    // this is 64, which is even, so the check below passes. counter then becomes
                    // (64 + 123) % 128 = 59.
                    val i1 = i and 0x3f
                    val i2 = ((i xor 0x3f) or i1) shl 1
                    val i3 = -((i or 0x3f) and i1.inv())
                    val i4 = (i2 and i3) + (i3 or i2)
                    shadowCounter = i4 % 128
                    val i5 = i4 % 2
                    val hashCode = step.captureSource.hashCode()
                    if (i5 != 0) {
                        throw ArithmeticException("/ by zero")
                    }
                    val i6 = shadowCounter
                    val i7 = i6 xor 0x7b
                    val i8 = (i6 and 0x7b) shl 1
                    counter = ((i7 xor i8) + ((i8 and i7) shl 1)) % 128
                    return hashCode
                }

                private fun equalsOf(os: Array<Any?>): Any {
                    val step = os[0] as ResumeByValue
                    val other = os[1]
                    val i = shadowCounter
                    val i1 = i xor 0x3b
                    val x = a_2.x(((i and 0x3b) or i1) shl 1, (-i1).inv(), 1, 128)
                    counter = x
                    // An identical reference returns true before the type and source checks run.
                    if (step === other) {
                        shadowCounter = a_2.y(x xor 0x26, (x and 0x26) shl 1, 1, 128)
                        counter = (shadowCounter + 69) % 128
                        return true
                    }
                    if (other !is ResumeByValue) {
                        val i2 = x and 0x67
                        val i3 = -(-((x xor 0x67) or i2))
                        shadowCounter = (((i2 or i3) shl 1) - (i2 xor i3)) % 128
                        return false
                    }
                    if (step.captureSource != other.captureSource) {
                        val i2 = shadowCounter
                        val i3 = i2 and 0x11
                        val i4 = (i2 or 0x11) and i3.inv()
                        val i5 = i3 shl 1
                        val i6 = ((i4 and i5) + (i4 or i5)) % 128
                        counter = i6
                        val i7 = i6 xor 0x13
                        val i8 = ((i6 and 0x13) or i7) shl 1
                        val i9 = -i7
                        shadowCounter = ((i8 and i9) + (i9 or i8)) % 128
                        return false
                    }
                    val i2 = counter
                    // shadowCounter becomes (counter + 11) % 128, and the exception is thrown when
                    // that sum is odd.
                    val i3 = (i2 and 0xb.inv()) or (i2.inv() and 0xb)
                    val i4 = (i2 and 0xb) shl 1
                    val i5 = ((i3 or i4) shl 1) - (i4 xor i3)
                    shadowCounter = i5 % 128
                    if (i5 % 2 != 0) {
                        throw ArithmeticException("/ by zero")
                    }
                    return true
                }

                // Routes to the member chosen by the combined selector arguments.
                @JvmStatic
                fun dispatch(os: Array<Any?>, i: Int, i1: Int, i2: Int): Any? {
                    val i3 = i1.inv()
                    val i4 = (i3 or i2).inv()
                    // The weighted terms cancel bit by bit, so i5 always equals i + i1 (with Int
                    // wraparound) and i2 has no effect. For example, hashCode passes -548936046
                    // and 548936047, which gives 1.
                    val i5 = (i or i4) * 245 + (i4 * -245 + (((i2.inv() or i3).inv() or (i3 or i).inv()) * -245 + (i1 * 246 + i * -244)))
                    // Selector 1 runs hashCode, 2 returns the source and 3 runs equals. Any other
                    // value, including the 0 that toString passes, builds the string.
                    if (i5 != 1) {
                        if (i5 != 2) {
                            if (i5 != 3) {
                                val args = arrayOfNulls<Any>(1)
                                val step = os[0] as ResumeByValue
                                // The result is the default Any.toString text, then a space, then
                                // the String from Reflect.dispatch for captureSource. A null
                                // result is appended as "null".
                                val builder = StringBuilder().append(step.callSuperToString()).append(' ')
                                args[0] = step.captureSource
                                val s = builder.append(
                                    Reflect.dispatch(args, 236656952, -236656952, System.currentTimeMillis().toInt()) as String?
                                ).toString()
                                val i6 = counter
                                val i7 = ((i6 xor 0x19) or (i6 and 0x19)) shl 1
                                val i8 = -((i6.inv() and 0x19) or (i6 and 0x19.inv()))
                                shadowCounter = ((i7 xor i8) + ((i8 and i7) shl 1)) % 128
                                return s
                            }
                            return equalsOf(os)
                        }
                        val step = os[0] as ResumeByValue
                        val i6 = counter
                        val i7 = i6 xor 0x53
                        val i8 = (i6 and 0x53) shl 1
                        shadowCounter = (((i7 or i8) shl 1) - (i7 xor i8)) % 128
                        val source = step.captureSource
                        shadowCounter = (((i6 or 0x47) shl 1) - (i6 xor 0x47)) % 128
                        return source
                    }
                    return hashCodeOf(os)
                }
            }
        }

        /**
         * Equality and hashing depend only on captureSource. Each member passes dispatch a
         * selector pair whose sum picks the body.
         */
        class ResumeByToken(private val captureSource: CaptureSource) : Step() {

            override fun equals(other: Any?): Boolean {
                return dispatch(arrayOf<Any?>(this, other), 1364597199, -1364597199, System.identityHashCode(this)) as Boolean
            }

            override fun hashCode(): Int {
                return dispatch(arrayOf<Any?>(this), 304031296, -304031294, System.identityHashCode(this)) as Int
            }

            override fun toString(): String {
                return dispatch(arrayOf<Any?>(this), 61951750, -61951749, System.identityHashCode(this)) as String
            }

            fun source(): CaptureSource {
                return dispatch(arrayOf<Any?>(this), 470728616, -470728613, System.identityHashCode(this)) as CaptureSource
            }

            /**
             * Lets the companion reach the default Any.toString text, since super is callable only
             * from this class.
             */
            private fun callSuperToString(): String {
                return super.toString()
            }

            companion object {
                private var counter = 1
                private var shadowCounter = 0

                private fun equalsOf(os: Array<Any?>): Any {
                    val step = os[0] as ResumeByToken
                    val other = os[1]
                    val i = shadowCounter
                    val i1 = i and 0x29
                    // counter becomes (shadowCounter + 41) % 128. From the initial 0 this is 41,
                    // which is odd, so the NullPointerException is skipped.
                    val i2 = -(-((i xor 0x29) or i1))
                    val i3 = (i1 and i2) + (i1 or i2)
                    counter = i3 % 128
                    if (i3 % 2 == 0) {
                        throw NullPointerException()
                    }
                    if (step === other) {
                        val i4 = i and 0x17
                        val i5 = i4.inv() and (i or 0x17)
                        val i6 = -(-(i4 shl 1))
                        counter = ((i5 and i6) + (i6 or i5)) % 128
                        counter = a_2.y(i and 0x46, i or 0x46, 1, 128)
                        return true
                    }
                    if (other !is ResumeByToken) {
                        val i4 = i and 1
                        val i5 = (((i xor 1) or i4) shl 1) - (-(i4.inv() and (i or 1))).inv() - 1
                        val i6 = i5 % 128
                        counter = i6
                        val z = i5 % 2 == 0
                        val i7 = (i6 xor 5) + ((i6 and 5) shl 1)
                        shadowCounter = i7 % 128
                        if (i7 % 2 != 0) {
                            throw ArithmeticException("/ by zero")
                        }
                        return z
                    }
                    if (step.captureSource != other.captureSource) {
                        val i4 = counter
                        val i5 = i4 xor 0x21
                        val i6 = (i4 and 0x21) shl 1
                        shadowCounter = ((i5 xor i6) + ((i6 and i5) shl 1)) % 128
                        return false
                    }
                    val i4 = counter
                    shadowCounter = ((((i4 xor 0x1d) or (i4 and 0x1d)) shl 1) - ((i4.inv() and 0x1d) or (i4 and 0x1d.inv()))) % 128
                    return true
                }

                private fun sourceOf(os: Array<Any?>): Any {
                    val step = os[0] as ResumeByToken
                    val i = shadowCounter
                    val i1 = i and 0x3b
                    val i2 = (i xor 0x3b) or i1
                    counter = ((i1 xor i2) + ((i1 and i2) shl 1)) % 128
                    val source = step.captureSource
                    val i3 = i and 0x73
                    // i4 reduces to shadowCounter + 115. From 0, counter ends at 115, which is
                    // odd, so nothing is thrown.
                    val i4 = (((i xor 0x73) or i3) shl 1) - (-((i or 0x73) and i3.inv())).inv() - 1
                    counter = i4 % 128
                    if (i4 % 2 == 0) {
                        throw ArithmeticException("/ by zero")
                    }
                    return source
                }

                private fun hashCodeOf(os: Array<Any?>): Any {
                    val step = os[0] as ResumeByToken
                    val i = shadowCounter
                    // counter becomes (shadowCounter + 95) % 128, and shadowCounter then becomes
                    // (counter + 33) % 128. From 0 these are 95 and then 128 % 128 = 0, which is
                    // even, so no exception.
                    val i1 = (i and 0x5f.inv()) or (i.inv() and 0x5f)
                    val i2 = (i and 0x5f) shl 1
                    counter = ((i1 xor i2) + ((i2 and i1) shl 1)) % 128
                    val hashCode = step.captureSource.hashCode()
                    val i3 = counter
                    val i4 = ((i3 xor 0x21) or (i3 and 0x21)) shl 1
                    val i5 = -((i3.inv() and 0x21) or (i3 and 0x21.inv()))
                    val i6 = ((i4 or i5) shl 1) - (i5 xor i4)
                    shadowCounter = i6 % 128
                    if (i6 % 2 != 0) {
                        throw NullPointerException()
                    }
                    return hashCode
                }

                private fun toStringOf(os: Array<Any?>): Any {
                    val args = arrayOfNulls<Any>(1)
                    val step = os[0] as ResumeByToken
                    val builder = StringBuilder().append(step.callSuperToString()).append(' ')
                    args[0] = step.captureSource
                    val s = builder.append(
                        Reflect.dispatch(args, 236656952, -236656952, System.currentTimeMillis().toInt()) as String?
                    ).toString()
                    val i = shadowCounter
                    // counter becomes (shadowCounter + 69) % 128. i1 is shadowCounter + 70, and
                    // i1.inv() plus twice i1 equals i1 - 1.
                    val i1 = (i and 0x46) + (i or 0x46)
                    val i2 = i1.inv() + (i1 shl 1)
                    counter = i2 % 128
                    if (i2 % 2 == 0) {
                        throw NullPointerException()
                    }
                    return s
                }

                // Routes to the member chosen by the combined selector arguments.
                @JvmStatic
                fun dispatch(os: Array<Any?>, i: Int, i1: Int, i2: Int): Any? {
                    val i3 = i1.inv()
                    // As in ResumeByValue, this sum reduces to i + i1 and ignores i2. A sum of 0
                    // selects equals, 1 toString, 2 hashCode and 3 source.
                    val i4 = ((i or i3 or i2).inv() or (i1 or i.inv()).inv()) * 366 +
                        (((i3 or i2).inv() or i) * -366 + ((i or i1) * -366 + (i1 * 367 + i * 367)))
                    if (i4 != 1) {
                        if (i4 != 2) {
                            if (i4 != 3) {
                                return equalsOf(os)
                            }
                            return sourceOf(os)
                        }
                        return hashCodeOf(os)
                    }
                    return toStringOf(os)
                }
            }
        }

        object ResumeEmpty : Step() {
            private var shadowCounter = 0
            private var counter = 1

            init {
                // counter becomes (shadowCounter + 55) % 128. Both properties are declared above
                // init, so their initializers have already run: from 0 this gives 55, which is
                // odd, so nothing is thrown. If counter were declared below init, its initializer
                // would reset it to 1 afterwards.
                val i = shadowCounter
                val i1 = i and 0x37
                val i2 = (i xor 0x37) or i1
                val i3 = (i1 xor i2) + ((i2 and i1) shl 1)
                counter = i3 % 128
                if (i3 % 2 == 0) {
                    throw ArithmeticException("/ by zero")
                }
            }
        }
    }

    /**
     * Exposes the BaseController implementation of handleCoroutineException, which a super call
     * can only reach from inside this class.
     */
    private fun callSuperHandleCoroutineException(context: CoroutineContext, exception: Throwable) {
        super.handleCoroutineException(context, exception)
    }
}
