/*
 * Translates VerificationMode values to and from the lowercase names "enrol", "verify" and
 * "id_match". Both public entry points go through dispatch, which evaluates an integer expression
 * over its three arguments to run either encodeMode or lookupMode. The object keeps two shared
 * counters, throwsState and finallyState. Each lookup or encode recomputes one counter from the
 * other with bitwise arithmetic, alongside the mapping itself.
 */
package com.jallelor.sdk.core.modes

import android.support.v4.media.session.SharedOutlines
import com.jallelor.sdk.core.session2.VerificationMode

object ModeCodec {
    private var throwsState = 0
    private var finallyState = 1

    /**
     * Sets throwsState to 70 at load. With finallyState at 1, i1 is 1 and 0x45 = 1, i2 is (1 xor
     * 0x45) or 1 = 69, and (1 and 69) + (69 or 1) = 70.
     */
    init {
        val i = finallyState
        val i1 = i and 0x45
        val i2 = (i xor 0x45) or i1
        throwsState = ((i1 and i2) + (i2 or i1)) % 128
    }

    // The arguments are chosen so that the predicate picks the encoder or the parser.
    @Suppress("UNCHECKED_CAST", "UNREACHABLE_CODE", "NAME_SHADOWING", "UNUSED_VARIABLE", "UNUSED_PARAMETER", "USELESS_IS_CHECK")
    private fun dispatch(args: Array<Any?>, p1: Int, p2: Int, p3: Int): Any? {
        val notP2 = p2.inv()
        val notP3 = p3.inv()
        // A result of exactly 1 runs encodeMode and any other value runs lookupMode. For example,
        // p1=0, p2=1, p3=0 gives 988 + 1976 - 1976 - 987 = 1, so the encoder runs; p1=p2=p3=0
        // gives 988 - 988 = 0, so the parser runs.
        return if ((((p1 or notP3 or p2).inv() or ((p3 or notP2).inv() or (p1.inv() or notP2).inv())) * 988 +
                    ((p1 or notP2) * -988 + (((notP2 or notP3 or p1).inv() or (p1 or p2 or p3).inv()) * 988 + (p2 * -987 + p1 * 989)))) != 1)
            lookupMode(args)
        else
            encodeMode(args)
    }

    @JvmStatic
    fun toWireName(mode: VerificationMode): String = dispatch(arrayOf(mode), 1579114312, -1579114311, System.currentTimeMillis().toInt()) as String

    @JvmStatic
    fun parseMode(s: String?): VerificationMode = dispatch(arrayOf(s), -277818972, 277818972, System.currentTimeMillis().toInt()) as VerificationMode

    // Unknown or missing names fall back to VERIFY.
    @Suppress("MoveVariableDeclarationIntoWhen", "DIVISION_BY_ZERO", "UNUSED_VARIABLE")
    private fun lookupMode(args: Array<Any?>): VerificationMode {
        val p0 = args[0] as String?
        val it = p0
        val state = throwsState
        // Since x xor k plus twice (x and k) equals x + k, this is state + 0x72 - 1, that is state
        // + 113. From the initial 70 that gives 183, which the next line reduces to 55.
        val next = (state xor 0x72) + ((state and 0x72) shl 1) - 1
        val nextMod = next % 128
        finallyState = nextMod
        if (next % 2 == 0) {
            val trap = 98 / 0
        }
        if (it != null) {
            val mixed = nextMod xor 0x6d
            val check = (((nextMod and 0x6d) or mixed) shl 1) - mixed
            throwsState = check % 128
            if (check % 2 != 0) {
                it.hashCode()
                throw NullPointerException()
            }
            // Each hash case is followed by an equality check against its own name, so a different
            // string with the same hash does not match.
            when (it.hashCode()) {
                -819951495 ->
                    if (it == "verify") {
                        val f = finallyState
                        val a = f and 0x4b
                        val b = -(-(f or 0x4b))
                        throwsState = (((a or b) shl 1) - (b xor a)) % 128
                        return VerificationMode.VERIFY
                    } else {
                        val t = throwsState
                        val a = t xor 0x6b
                        val b = ((t and 0x6b) or a) shl 1
                        val c = -a
                        finallyState = ((b and c) + (b or c)) % 128
                    }

                -309016159 ->
                    if (it == "id_match") {
                        finallyState = (throwsState + 117) % 128
                        return VerificationMode.ID_MATCH
                    } else {
                        val t = throwsState
                        val a = t and 0x25
                        val b = -(-((t xor 0x25) or a))
                        finallyState = ((a xor b) + ((b and a) shl 1)) % 128
                    }

                96665734 ->
                    if (it == "enrol") {
                        val f = finallyState
                        val a = f and 0x6f
                        val b = a - (-(-((f xor 0x6f) or a))).inv() - 1
                        throwsState = b % 128
                        if (b % 2 != 0) {
                            val trap = 95 / 0
                        }
                        return VerificationMode.ENROL
                    } else {
                        val f = finallyState
                        val a = f xor 0x63
                        throwsState = SharedOutlines.differenceModulo(((f and 0x63) or a) shl 1, (-a).inv(), 1, 128)
                    }
            }
        }
        // Reached for null input, for a hash outside the three cases, or for a name that shared a
        // hash but failed the equality check.
        val t = throwsState
        val a = t and 0x75
        val b = (t or 0x75) and a.inv()
        val c = a shl 1
        finallyState = ((b xor c) + ((b and c) shl 1)) % 128
        return VerificationMode.VERIFY
    }

    private fun encodeMode(args: Array<Any?>): String {
        val mode = args[0] as VerificationMode
        val state = throwsState
        val a = state xor 0x5b
        val b = ((state and 0x5b) or a) shl 1
        val c = -a
        finallyState = ((b xor c) + ((b and c) shl 1)) % 128
        // The when covers every enum constant with no else branch, and each returns the same
        // string that lookupMode compares against.
        return when (mode) {
            VerificationMode.ENROL -> {
                val t = throwsState
                val masked = t and 0x3b
                finallyState = (masked + ((t xor 0x3b) or masked)) % 128
                "enrol"
            }

            VerificationMode.VERIFY -> {
                val t = throwsState
                finallyState = (((t or 0x15) shl 1) - (t xor 0x15)) % 128
                "verify"
            }

            VerificationMode.ID_MATCH -> {
                val t = throwsState
                val masked = t and 0x7b
                val sum = masked + ((t xor 0x7b) or masked)
                finallyState = sum % 128
                if (sum % 2 == 0) {
                    throw NullPointerException()
                }
                "id_match"
            }
        }
    }
}
