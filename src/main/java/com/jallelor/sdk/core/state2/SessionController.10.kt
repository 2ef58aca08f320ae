package com.jallelor.sdk.core.state2

import android.support.v4.media.session.a_2
import com.jallelor.sdk.api.exception.JalleLorException
import com.jallelor.sdk.core.Formatting
import com.jallelor.sdk.core.state.Abortable
import com.jallelor.sdk.core.util.BaseController

class SessionController : BaseController(), Abortable {

    sealed class Step {

        /**
         * Wraps a failed step's exception. equals, hashCode, toString and exception() all go
         * through the shared dispatch.
         */
        class ErrorResult(private val error: JalleLorException) : Step() {

            override fun equals(other: Any?): Boolean {
                // The receiver goes in args[0] and the compared object in args[1]. The dispatch
                // routines read them from those slots.
                return dispatch(arrayOf(this, other), 664795244, -664795243, System.identityHashCode(this)) as Boolean
            }

            override fun hashCode(): Int {
                return dispatch(arrayOf(this), -176972705, 176972707, System.identityHashCode(this)) as Int
            }

            fun exception(): JalleLorException {
                return dispatch(arrayOf(this), 137226299, -137226299, System.identityHashCode(this)) as JalleLorException
            }

            override fun toString(): String {
                return dispatch(arrayOf(this), -560704849, 560704852, System.identityHashCode(this)) as String
            }

            /**
             * This is Object's class-name-and-identity-hash form. The companion cannot call super
             * on an instance, so it reaches it through this private helper.
             */
            private fun baseToString(): String {
                return super.toString()
            }

            companion object {

                // Mixed on every dispatched call.
                private var stepCounter: Int = 1
                /**
                 * Both counters live in the companion, so every ErrorResult instance shares them.
                 * Updates take % 128, which keeps non-negative results below 128.
                 */
                private var lastStep: Int = 0

                private fun describe(args: Array<Any?>): Any? {
                    val formatArgs = arrayOfNulls<Any>(1)
                    val result = args[0] as ErrorResult
                    val builder = StringBuilder().append(result.baseToString()).append(' ')
                    // Only the wrapped error is handed to the formatting call. Its text follows
                    // the base form after a single space.
                    formatArgs[0] = result.error
                    val text = builder.append(
                        Formatting.StringUtils.dispatch(
                            formatArgs, -2147305712, 2147305713,
                            System.currentTimeMillis().toInt()
                        ) as String?
                    ).toString()
                    val counter = stepCounter
                    // (counter xor 0xe) + ((counter and 0xe) shl 1) equals counter + 14, so next
                    // is counter + 13. Starting from 1, that gives 14.
                    val next = (counter xor 0xe) + ((counter and 0xe) shl 1) - 1
                    lastStep = next % 128
                    if (next % 2 != 0) {
                        throw NullPointerException()
                    }
                    return text
                }

                private fun hash(args: Array<Any?>): Any? {
                    val result = args[0] as ErrorResult
                    val counter = stepCounter
                    lastStep = a_2.x(
                        ((counter xor 0x67) or (counter and 0x67)) shl 1,
                        (-((counter.inv() and 0x67) or (counter and 0x67.inv()))).inv(), 1, 128
                    )
                    // The hash is the wrapped error's hashCode, so errors that compare equal
                    // produce the same hash.
                    val hashCode = result.error.hashCode()
                    val next = stepCounter + 45
                    lastStep = next % 128
                    if (next % 2 != 0) {
                        throw NullPointerException()
                    }
                    return hashCode
                }

                // Routes to equals, hashCode, toString or the accessor, chosen by the key arguments.
                @JvmStatic
                fun dispatch(args: Array<Any?>, code: Int, mask: Int, seed: Int): Any? {
                    val notCode = code.inv()
                    // This expression reduces to code + mask, and the seed bits cancel, so
                    // identityHashCode never affects routing. For example, equals passes 664795244
                    // and -664795243, giving 1.
                    val branch = ((notCode or mask.inv()).inv() or (mask or seed.inv()).inv()) * 420 +
                            ((mask or notCode) * -420 + ((mask or seed).inv() * 420 + (mask * 421 + code * -419)))
                    // Branch 1 is equals, 2 is hashCode, 3 is toString, and any other value
                    // returns the wrapped error. For example, exception() passes 137226299 and
                    // -137226299, which sum to 0.
                    if (branch != 1) {
                        if (branch != 2) {
                            if (branch != 3) {
                                val result = args[0] as ErrorResult
                                val counter = stepCounter
                                val low = counter and 0x7d
                                val high = counter or 0x7d
                                // Here low + high comes to counter + 0x7d, so a counter of 1
                                // stores 126.
                                lastStep = (((low or high) shl 1) - (low xor high)) % 128
                                val error = result.error
                                val masked = counter and 0x3b
                                lastStep = (((counter or 0x3b) and masked.inv()) + (masked shl 1)) % 128
                                return error
                            }
                            return describe(args)
                        }
                        return hash(args)
                    }
                    val result = args[0] as ErrorResult
                    val other = args[1]
                    val counter = lastStep
                    val shifted = (counter or 0x19) shl 1
                    val negated = -((counter.inv() and 0x19) or (counter and 0x19.inv()))
                    val next = (((shifted or negated) shl 1) - (negated xor shifted)) % 128
                    stepCounter = next
                    // An identical reference returns true before any field is compared.
                    if (result === other) {
                        System.identityHashCode(result)
                        System.identityHashCode(result)
                        val current = lastStep
                        val doubled = (current or 3) shl 1
                        val flipped = -((current.inv() and 3) or (current and 3.inv()))
                        stepCounter = ((doubled xor flipped) + ((flipped and doubled) shl 1)) % 128
                        return true
                    }
                    // Null and every other type, including NumberResult, compare unequal.
                    if (other !is ErrorResult) {
                        val low = next and 0x37
                        val high = next or 0x37
                        lastStep = ((low and high) + (low or high)) % 128
                        stepCounter = (lastStep + 35) % 128
                        return false
                    }
                    // The errors are compared with equals, not by reference.
                    if (result.error != other.error) {
                        val current = lastStep
                        val masked = current and 0x73
                        val combined = -(-((current xor 0x73) or masked))
                        val sum = (masked and combined) + (combined or masked)
                        stepCounter = sum % 128
                        return sum % 2 == 0
                    }
                    val current = stepCounter
                    val doubled = ((current or 0x18) shl 1) - (current xor 0x18)
                    lastStep = (doubled.inv() + (doubled shl 1)) % 128
                    return true
                }
            }
        }

        /**
         * Wraps a numeric step result. Every public member routes through the companion dispatch.
         */
        class NumberResult(private val value: Double) : Step() {

            override fun equals(other: Any?): Boolean {
                return dispatch(arrayOf(this, other), -1048423321, 1048423323, System.identityHashCode(this)) as Boolean
            }

            override fun hashCode(): Int {
                return dispatch(arrayOf(this), -1262914934, 1262914937, System.identityHashCode(this)) as Int
            }

            fun doubleValue(): Double {
                return dispatch(arrayOf(this), 1120292243, -1120292243, System.identityHashCode(this)) as Double
            }

            override fun toString(): String {
                return dispatch(arrayOf(this), 1226934762, -1226934761, System.identityHashCode(this)) as String
            }

            private fun baseToString(): String {
                return super.toString()
            }

            companion object {

                // Mixed on every dispatched call.
                private var stepCounter: Int = 1
                private var lastStep: Int = 0

                private fun isEqual(args: Array<Any?>): Any? {
                    val result = args[0] as NumberResult
                    val other = args[1]
                    val counter = stepCounter
                    val flipped = counter xor 0x2d
                    // counter xor 0x2d here is the flipped bits, and the whole step works out to
                    // counter + 0x2d. Starting from 1, lastStep becomes 46.
                    lastStep = ((((counter and 0x2d) or flipped) shl 1) - flipped) % 128
                    if (result === other) {
                        val next = -2 - (((counter or 0x36) shl 1) - (counter xor 0x36)).inv()
                        lastStep = next % 128
                        return next % 2 == 0
                    }
                    if (other !is NumberResult) {
                        val low = counter and 0x47
                        val high = -(-(counter or 0x47))
                        val sum = ((low and high) + (low or high)) % 128
                        lastStep = sum
                        val next = ((sum and 0x1b.inv()) or (sum.inv() and 0x1b)) + ((sum and 0x1b) shl 1)
                        stepCounter = next % 128
                        if (next % 2 == 0) {
                            throw NullPointerException()
                        }
                        return false
                    }
                    // The comparison uses Double's equals, which matches the hashCode used below.
                    if (!result.value.equals(other.value)) {
                        val current = lastStep
                        val mixed = current xor 0x53
                        val carried = (current and 0x53) shl 1
                        val next = (((mixed or carried) shl 1) - (carried xor mixed)) % 128
                        stepCounter = next
                        val masked = next and 0x23
                        lastStep = a_2.x(
                            ((next xor 0x23) or masked) shl 1,
                            (-(masked.inv() and (next or 0x23))).inv(), 1, 128
                        )
                        return false
                    }
                    val current = lastStep
                    // (current xor 0x4d) + ((current and 0x4d) shl 1) is current + 0x4d.
                    stepCounter = ((current xor 0x4d) + ((current and 0x4d) shl 1)) % 128
                    return true
                }

                private fun hash(args: Array<Any?>): Any? {
                    val result = args[0] as NumberResult
                    val counter = lastStep
                    // sum is lastStep + 0x14, and sum.inv() + (sum shl 1) equals sum - 1.
                    val sum = (counter xor 0x14) + ((counter and 0x14) shl 1)
                    val next = sum.inv() + (sum shl 1)
                    stepCounter = next % 128
                    if (next % 2 == 0) {
                        result.value.hashCode()
                        throw NullPointerException()
                    }
                    // The hash comes from the Double value, consistent with the equality check.
                    val hashCode = result.value.hashCode()
                    val current = stepCounter
                    val mixed = (current and 0x61.inv()) or (current.inv() and 0x61)
                    val carried = (current and 0x61) shl 1
                    val after = (mixed xor carried) + ((carried and mixed) shl 1)
                    lastStep = after % 128
                    if (after % 2 != 0) {
                        23 / 0
                        return hashCode
                    }
                    return hashCode
                }

                private fun readValue(args: Array<Any?>): Any? {
                    val result = args[0] as NumberResult
                    val counter = lastStep
                    val masked = counter and 0x19
                    val next = (((counter xor 0x19) or masked) shl 1) - (-((counter or 0x19) and masked.inv())).inv() - 1
                    stepCounter = next % 128
                    val value: Double
                    if (next % 2 == 0) {
                        value = result.value
                        28 / 0
                    } else {
                        value = result.value
                    }
                    return value
                }

                // Routes to equals, hashCode, toString or the accessor, chosen by the key arguments.
                @JvmStatic
                fun dispatch(args: Array<Any?>, code: Int, mask: Int, seed: Int): Any? {
                    val notSeed = seed.inv()
                    val notCode = code.inv()
                    val notMask = mask.inv()
                    val eitherNot = notCode or notMask
                    val seedOrMask = notSeed or notMask
                    val branch = ((code or mask or seed).inv() or ((seedOrMask or code).inv() or (eitherNot or seed).inv())) * 192 +
                            ((seedOrMask.inv() or eitherNot.inv()) * -384 +
                                    (((notCode or mask).inv() or notSeed) * -192 + (mask * 193 + code * 193)))
                    // Routing: branch 1 builds toString, 2 is equals, 3 is hashCode, and any other
                    // value reads the wrapped Double. Each member's key pair sums to its branch
                    // number. For example, doubleValue passes 1120292243 and -1120292243, which
                    // sum to 0 and fall through to readValue.
                    if (branch != 1) {
                        if (branch != 2) {
                            if (branch != 3) {
                                return readValue(args)
                            }
                            return hash(args)
                        }
                        return isEqual(args)
                    }
                    val formatArgs = arrayOfNulls<Any>(1)
                    val result = args[0] as NumberResult
                    val builder = StringBuilder().append(result.baseToString()).append(' ')
                    // Only the wrapped value is passed to the formatting call.
                    formatArgs[0] = result.value
                    val text = builder.append(
                        Formatting.StringUtils.dispatch(
                            formatArgs, 1731253652, -1731253642,
                            System.currentTimeMillis().toInt()
                        ) as String?
                    ).toString()
                    val counter = stepCounter
                    val low = counter and 0x17
                    val high = -(-(counter or 0x17))
                    lastStep = (((low or high) shl 1) - (high xor low)) % 128
                    return text
                }
            }
        }
    }
}
