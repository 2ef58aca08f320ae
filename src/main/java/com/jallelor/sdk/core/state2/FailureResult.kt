/*
 * Holds a failure reason with an optional bitmap frame and gives it equality, a hash and a text
 * form. Each public member packs its receiver, plus the compared object for equals, into an array
 * and calls dispatch with two keys and the identity hash. Dispatch folds these into one case
 * number and runs the matching private implementation. Every implementation also rewrites the
 * shared counters lastSlot and nextSlot modulo 128, and most throw depending on the parity of a
 * sum they compute, so a call's outcome depends on earlier calls.
 */
package com.jallelor.sdk.core.state2

import android.graphics.Bitmap
import app.error2.FailureReason as Reason

/**
 * Both properties are private, so other code reaches them only through getReason and getFrame,
 * which both go through dispatch.
 */
class FailureResult constructor(private val reason: Reason, private val frame: Bitmap?) {

    fun getFrame(): Bitmap? {
        return dispatch(arrayOf(this), 795725870, -795725870, System.identityHashCode(this)) as Bitmap?
    }

    override fun equals(other: Any?): Boolean {
        return dispatch(arrayOf(this, other), -1514608338, 1514608339, System.identityHashCode(this)) as Boolean
    }

    override fun hashCode(): Int {
        return dispatch(arrayOf(this), 152281813, -152281810, System.identityHashCode(this)) as Int
    }

    override fun toString(): String {
        return dispatch(arrayOf(this), 749081117, -749081115, System.identityHashCode(this)) as String
    }

    fun getReason(): Reason {
        return dispatch(arrayOf(this), -1373376795, 1373376799, System.identityHashCode(this)) as Reason
    }

    companion object {

        /**
         * Shared by every instance and rewritten by each dispatched call with no locking, so calls
         * from several threads interleave their updates.
         */
        private var lastSlot = 1
        private var nextSlot = 0

        /**
         * Checks identity first, then type, then the reason by reference, then the frame with !=;
         * each return path writes its own counter values.
         */
        private fun equalsImpl(objArr: Array<Any?>): Any? {
            val obj = objArr[0] as FailureResult
            val other = objArr[1]
            val i: Int = nextSlot
            val i1 = i and 0x2f
            val i2 = i1.inv() and (i or 0x2f)
            val i3 = i1 shl 1
            val i4 = (i2 xor i3) + ((i3 and i2) shl 1)
            var i5 = i4 % 128
            lastSlot = i5
            // i4 works out to nextSlot + 47, so from the initial nextSlot of 0 it is 47, odd, and
            // the comparison goes ahead.
            if (i4 % 2 == 0) {
                throw NullPointerException()
            }
            if (obj === other) {
                nextSlot = (-2 - ((i5 xor 0x14) + ((i5 and 0x14) shl 1)).inv()) % 128
                nextSlot = ((i5 xor 0x3f) + ((i5 and 0x3f) shl 1)) % 128
                return true
            }
            if (other !is FailureResult) {
                val i6 = ((i xor 0x19) + ((i and 0x19) shl 1)) % 128
                lastSlot = i6
                nextSlot = ((i6 and 0xd) + (i6 or 0xd)) % 128
                return false
            }
            val otherResult: FailureResult = other
            // Reasons must be the same instance; two distinct but equal reason objects make the
            // results unequal.
            if (obj.reason !== otherResult.reason) {
                i5 += 79
                val i6 = i5 % 128
                nextSlot = i6
                val i7 = (i6 and 0x2b.inv()) or (i6.inv() and 0x2b)
                val i8 = -(-((i6 and 0x2b) shl 1))
                val i9 = ((i7 or i8) shl 1) - (i7 xor i8)
                lastSlot = i9 % 128
                if (i9 % 2 == 0) {
                    throw ArithmeticException("/ by zero")
                }
                return false
            }
            // The frames are compared with the == operator, so two null frames count as equal.
            if (obj.frame != otherResult.frame) {
                val i6: Int = nextSlot
                val i7 = i6 xor 0x53
                val i8 = (i6 and 0x53) shl 1
                val i9 = ((i7 and i8) + (i8 or i7)) % 128
                lastSlot = i9
                nextSlot = (((i9 or 0x65) shl 1) - (i9 xor 0x65)) % 128
                return false
            }
            val i6: Int = lastSlot
            nextSlot = ((i6 xor 0x29) + ((i6 and 0x29) shl 1)) % 128
            return true
        }

        private fun readFrame(objArr: Array<Any?>): Any? {
            val obj = objArr[0] as FailureResult
            val i: Int = nextSlot
            // i1 equals nextSlot + 0x33; at nextSlot 0 it is 51, odd, so the frame, possibly null,
            // is returned.
            val i1 = (i and 0x33) + (i or 0x33)
            lastSlot = i1 % 128
            val i2 = i1 % 2
            val frame = obj.frame
            if (i2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            return frame
        }

        /**
         * Starts from the reason's hash, adds the frame's hash when a frame is present, and mixes
         * both with the instance's identity hash through the bitwise chain below.
         */
        private fun hashCodeImpl(objArr: Array<Any?>): Any {
            var i = 0
            val obj = objArr[0] as FailureResult
            val i1: Int = nextSlot
            val i2 = i1 and 0x49
            val i3 = (i1 xor 0x49) or i2
            val i4 = ((i2 or i3) shl 1) - (i3 xor i2)
            lastSlot = i4 % 128
            val i5 = i4 % 2
            val hashCode = obj.reason.hashCode()
            // i4 equals nextSlot + 0x49; when it is odd the reason's hash is multiplied by 31, and
            // when even it is shifted right 8. At nextSlot 0, i4 is 73, so the hash is multiplied
            // by 31.
            val i6: Int = if (i5 == 0) {
                hashCode shr 8
            } else {
                hashCode * 31
            }
            // Without a frame, i stays 0 and only nextSlot is advanced.
            if (obj.frame != null) {
                i = obj.frame.hashCode()
                System.identityHashCode(obj)
                System.identityHashCode(obj)
            } else {
                val i7: Int = lastSlot
                val i8 = i7 or 0x61
                val i9 = i8 shl 1
                val i10 = -((i7 and 0x61).inv() and i8)
                nextSlot = ((i9 xor i10) + ((i10 and i9) shl 1)) % 128
            }
            val identityHashCode = System.identityHashCode(obj)
            val i7 = i * -947
            val i8 = -(-(i6 * 949))
            val i9 = ((i7 or i8) shl 1) - ((i7.inv() and i8) or (i8.inv() and i7))
            val i10 = i.inv()
            val i11 = i6.inv()
            val i12 = i6.inv() and (i11 or i6)
            val i13 = identityHashCode.inv()
            val i14 = (i12 and i13) or (i12.inv() and identityHashCode)
            val i15 = i12 and identityHashCode
            val i16 = ((i15 and i14) or (i14 xor i15)).inv()
            val i17 = i10 and i16
            val i18 = (i16 or i10) and i17.inv()
            val i19 = ((i18 and i17) or (i18 xor i17)) * -948
            val i20 = i9 xor i19
            val i21 = (((i19 and i9) or i20) shl 1) - (-i20).inv() - 1
            val i22 = (i10 and i11) or ((i11.inv() and i10) or (i10.inv() and i11))
            val i23 = (identityHashCode or i13) and identityHashCode.inv()
            val i24 = i22 xor i23
            val i25 = i23 and i22
            val i26 = -((-(-(((i25 and i24) or (i24 xor i25)).inv() * -948))).inv())
            val i27 = (i21 and i26) + (i26 or i21) - 1
            val i28 = i6.inv()
            val i29 = -(-(((i28 and i) or (i xor i28)) * 948))
            val i30 = (i27 xor i29) - ((i29 and i27) shl 1).inv() - 1
            // lastSlot + 37 sets the next nextSlot and decides whether the computed hash is
            // returned.
            val i31: Int = lastSlot + 37
            nextSlot = i31 % 128
            if (i31 % 2 != 0) {
                throw NullPointerException()
            }
            return i30
        }

        private fun describe(objArr: Array<Any?>): Any {
            val obj = objArr[0] as FailureResult
            // String concatenation prints a null frame as "null" and a present frame through its
            // own toString.
            val str = "FailureResult(reason=" + obj.reason + ", frame=" + obj.frame + ')'
            val i: Int = lastSlot + 89
            nextSlot = i % 128
            if (i % 2 != 0) {
                throw NullPointerException()
            }
            return str
        }

        private fun readReason(objArr: Array<Any?>): Any {
            val obj = objArr[0] as FailureResult
            // At nextSlot 0, i is 43 (odd, passes); i1 becomes 133, i3 is 132 (even, passes), and
            // nextSlot ends at 4.
            val i: Int = nextSlot + 43
            var i1 = i % 128
            lastSlot = i1
            val i2 = i % 2
            val reason = obj.reason
            if (i2 == 0) {
                throw NullPointerException()
            }
            i1 += 90
            val i3 = i1.inv() + (i1 shl 1)
            nextSlot = i3 % 128
            if (i3 % 2 != 0) {
                throw NullPointerException()
            }
            return reason
        }

        /**
         * Cases 1 to 4 run equalsImpl, describe, hashCodeImpl and readReason; any other result,
         * including one from unexpected keys, runs readFrame.
         */
        @JvmStatic
        fun dispatch(objArr: Array<Any?>, j: Int, j2: Int, j3: Int): Any? {
            val i3 = j.inv()
            // Selects the member implementation from the three keys
            return when (((i3 or j2.inv()).inv() or (j2 or j3.inv()).inv()) * 420 + ((j2 or i3) * -420 + ((j2 or j3).inv() * 420 + (j2 * 421 + j * -419)))) {
                1 -> {
                    equalsImpl(objArr)
                }

                2 -> {
                    describe(objArr)
                }

                3 -> {
                    hashCodeImpl(objArr)
                }

                4 -> {
                    readReason(objArr)
                }

                else -> {
                    readFrame(objArr)
                }
            }
        }
    }
}
