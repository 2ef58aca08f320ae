/*
 * Defines one closed set of values under AnimationBase, grouped into the sealed branches Variant,
 * Bitmapped, Change and Effect, so a `when` over a branch can list every case. Most leaves are
 * data classes or objects: data classes compare and hash by their fields, and objects compare by
 * identity. NewKeyword and CropArea write some of these members by hand. The companion of
 * Variant.IntClause keeps two integer counters, flowState and flowIndex, that are shared by every
 * instance. hashFields, getOffset and getRetries read and rewrite these counters, so their
 * branches and throws depend on which helpers ran before them.
 */
package com.jallelor.sdk.core.state

import android.graphics.Bitmap
import android.graphics.Rect
import android.support.v4.media.session.SharedOutlines
import android.util.Size
import com.jallelor.sdk.core.feedback.Feedback

/**
 * Declares no members of its own and serves only as the common supertype of the nested sealed
 * branches.
 */
abstract class AnimationBase {

    /**
     * A sealed branch whose subclasses must be declared in the same package and module, which lets
     * a `when` over Variant be checked for every case.
     */
    sealed class Variant : AnimationBase() {
        /**
         * All seven properties are nullable and default to null, so IntClause() with no arguments
         * is valid. The generated equals compares all seven, and the companion helpers read them
         * through the first element of the array passed to them.
         */
        data class IntClause(
            val forValue: Mode? = null,
            val byteValue: Int? = null,
            val elseValue: Int? = null,
            val intValue: Long? = null,
            val newValue: Int? = null,
            val offset: Int? = null,
            val enabled: Boolean? = null,
        ) :
            Variant() {
            /**
             * The counters are companion state, so they belong to the class rather than to any one
             * clause, and every call to a helper sees what earlier calls wrote.
             */
            companion object {
                // Opaque counters stepped by the helpers below.
                private var flowState = 1
                /**
                 * Writes to both counters pass through `% 128`. Kotlin's remainder keeps the sign
                 * of the left operand, so a negative sum leaves a value between -127 and 0, and
                 * the counters range from -127 to 127.
                 */
                private var flowIndex = 0

                // Combines the hashes of all fields into one value.
                @JvmStatic
                private fun hashFields(os: Array<Any?>): Any? {
                    var longHash = 0
                    val clause = os[0] as IntClause
                    val startIndex = flowIndex
                    // The form `(x xor 3) - ((x and 3) shl 1).inv() - 1` reduces to x + 3 because
                    // `-(y.inv())` equals y + 1. With flowIndex at its starting 0, startMixed is
                    // 3, startState is 3, and the odd branch runs.
                    val startMixed = (startIndex xor 3) - ((startIndex and 3) shl 1).inv() - 1
                    val startState = startMixed % 128
                    flowState = startState
                    val enabledMissing: Boolean
                    // The counter's parity picks the branch here, not anything in the clause.
                    if (startMixed % 2 == 0) {
                        val enabled = clause.enabled
                        val unreachable = 70 / 0
                        enabledMissing = enabled == null
                    } else {
                        enabledMissing = clause.enabled == null
                    }
                    val enabledHash: Int
                    if (enabledMissing) {
                        // `(s and k) + (s or k)` equals s + k, so this stores startState + 13.
                        // From startState 3 it stores 16.
                        flowIndex = ((startState and 0xd) + (startState or 0xd)) % 128
                        enabledHash = 0
                    } else {
                        enabledHash = clause.enabled.hashCode()
                        val state = flowState
                        val orMask = state or 0x21
                        val shifted = orMask shl 1
                        val negated = -((state and 0x21).inv() and orMask)
                        // Here shifted is 2·(s or 0x21) and negated is -(s xor 0x21). Since `((a
                        // or b) shl 1) - (a xor b)` equals a + b, flowIndex becomes (flowState +
                        // 33) % 128, so a flowState of 3 gives 36.
                        flowIndex = (((shifted or negated) shl 1) - (negated xor shifted)) % 128
                    }
                    val enabledPart = enabledHash * 31
                    val byteValue = clause.byteValue
                    val byteHash: Int
                    if (byteValue == null) {
                        val state = flowState
                        // By the same and-plus-or identity this is flowState + 117, reduced mod
                        // 128.
                        flowIndex = ((state and 0x75) + (state or 0x75)) % 128
                        byteHash = 0
                    } else {
                        byteHash = byteValue.hashCode()
                        val state = flowState
                        flowIndex = SharedOutlines.differenceModulo((state or 0x38) shl 1, state xor 0x38, 1, 128)
                    }
                    // All the mixing below is plain Int arithmetic, so it wraps silently on
                    // overflow. The xor/carry and and/or identities used in it still hold under
                    // that wraparound.
                    val identityHash = System.identityHashCode(clause)
                    val byteScaled = byteHash * 615
                    val enabledScaled = -(-(enabledHash * -19003))
                    val scaledXor = (enabledScaled.inv() and byteScaled) or (byteScaled.inv() and enabledScaled)
                    val scaledCarry = -(-((enabledScaled and byteScaled) shl 1))
                    // `(x xor c) + ((x and c) shl 1)` adds x and c, so this is
                    // enabledHash·(-19003) + byteHash·615.
                    val scaledSum = (scaledXor xor scaledCarry) + ((scaledCarry and scaledXor) shl 1)
                    val notByte = byteHash.inv()
                    val norByte = (notByte or enabledPart).inv()
                    val idXor = identityHash xor norByte
                    val idAnd = norByte and identityHash
                    val idOr = (idAnd and idXor) or (idXor xor idAnd)
                    val notPart = enabledPart.inv()
                    val byteInverse = byteHash.inv()
                    val partByteMix = (notPart and byteInverse) or (notPart.inv() and byteHash)
                    val partByteAnd = notPart and byteHash
                    val partByteNor = ((partByteMix and partByteAnd) or (partByteMix xor partByteAnd)).inv()
                    val termAnd = idOr and partByteNor
                    val termScaled = (((idOr or partByteNor) and termAnd.inv()) or termAnd) * 614
                    val sumAnd = scaledSum and termScaled
                    val sumXor = (scaledSum or termScaled) and sumAnd.inv()
                    val sumCarry = sumAnd shl 1
                    // The same xor-plus-shifted-and form adds scaledSum and termScaled.
                    val firstSum = (sumXor xor sumCarry) + ((sumXor and sumCarry) shl 1)
                    val notId = identityHash.inv()
                    val byteIdNor = ((byteInverse xor notId) or (byteInverse and notId)).inv()
                    val notByteAndPart = notByte and enabledPart
                    val notByteNor = (notByteAndPart or (notByteAndPart.inv() and (notByte or enabledPart))).inv()
                    val norAnd = byteIdNor and notByteNor
                    val norXor = (byteIdNor or notByteNor) and norAnd.inv()
                    val norOr = (norXor and norAnd) or (norXor xor norAnd)
                    val idInverse = identityHash.inv()
                    val idPartNor = ((idInverse and enabledPart) or (idInverse xor enabledPart)).inv()
                    val secondTerm = -((-(-(((norOr and idPartNor) or (norOr xor idPartNor)) * -1228))).inv())
                    // `(a and b) + (a or b)` is a + b, so combined is firstSum + secondTerm - 1.
                    val combined = (firstSum and secondTerm) + (secondTerm or firstSum) - 1
                    val notByteMasked = notByte and (byteInverse or byteHash)
                    val maskedOrPart = (notByteMasked and notPart) or (notByteMasked xor notPart)
                    val idComplement = identityHash.inv()
                    val maskedIdXor = (idComplement.inv() and maskedOrPart) or (maskedOrPart.inv() and idComplement)
                    val maskedIdAnd = maskedOrPart and idComplement
                    val maskedIdOr = (maskedIdAnd and maskedIdXor) or (maskedIdXor xor maskedIdAnd)
                    // `(x or x.inv()) and x.inv()` is just x.inv(), because the left side has
                    // every bit set.
                    val maskedIdNot = (maskedIdOr or maskedIdOr.inv()) and maskedIdOr.inv()
                    // Here too the mask has every bit set, so idMasked equals notId.
                    val idMasked = (identityHash or idComplement) and notId
                    val idByteMix = (idMasked and byteInverse) or (idMasked.inv() and byteHash)
                    val idByteAnd = byteHash and idMasked
                    val idByteOr = (idByteAnd and idByteMix) or (idByteMix xor idByteAnd)
                    val idBytePart = idByteOr and enabledPart
                    val idBytePartNor = (((enabledPart or idByteOr) and idBytePart.inv()) or idBytePart).inv()
                    val thirdXor = (idBytePartNor.inv() and maskedIdNot) or (maskedIdNot.inv() and idBytePartNor)
                    val thirdAnd = maskedIdNot and idBytePartNor
                    val thirdTerm = ((thirdAnd and thirdXor) or (thirdXor xor thirdAnd)) * 614
                    // The bracketed expression adds combined and thirdTerm before the multiply by
                    // 31 that readies the next field's slot.
                    val mixedPart = ((((combined xor thirdTerm) or (combined and thirdTerm)) shl 1) -
                            (-((thirdTerm and combined.inv()) or (thirdTerm.inv() and combined))).inv() - 1) * 31
                    val forValue = clause.forValue
                    val modeHash: Int
                    if (forValue == null) {
                        // Adds 77 to flowState for a null forValue, reduced mod 128.
                        flowIndex = (flowState + 77) % 128
                        modeHash = 0
                    } else {
                        modeHash = forValue.hashCode()
                        val state = flowState
                        val shiftedState = (state or 0x55) shl 1
                        val negatedXor = -((state.inv() and 0x55) or (state and 0x55.inv()))
                        // This is 2·(s or 0x55) plus -(s xor 0x55), added with the carry identity,
                        // giving flowState + 85 mod 128.
                        flowIndex = ((shiftedState xor negatedXor) + ((negatedXor and shiftedState) shl 1)) % 128
                    }
                    // `m - x.inv() - 1` equals m + x, so withMode is mixedPart + modeHash.
                    val withMode = mixedPart - modeHash.inv() - 1
                    val withModeScaled = withMode * 31
                    val offset = clause.offset
                    val offsetHash: Int
                    if (offset == null) {
                        val index = flowIndex
                        val indexAnd = index and 0x4f
                        // The flowState written here is replaced two lines later before anything
                        // reads it.
                        flowState = SharedOutlines.differenceModulo(indexAnd, ((index xor 0x4f) or indexAnd).inv(), 1, 128)
                        val indexXor = index xor 0xd
                        val indexCarry = -(-((index and 0xd) shl 1))
                        // indexXor plus the shifted and-term is flowIndex + 13, so flowState ends
                        // as (flowIndex + 13) % 128.
                        flowState = (((indexXor or indexCarry) shl 1) - (indexCarry xor indexXor)) % 128
                        offsetHash = 0
                    } else {
                        offsetHash = offset.hashCode()
                        val state = flowState
                        val stateAnd = state and 0xd
                        val stateOr = (state xor 0xd) or stateAnd
                        // stateOr equals s or 0xd, and `((a or b) shl 1) - (a xor b)` adds
                        // stateAnd and stateOr, giving flowState + 13.
                        flowIndex = (((stateAnd or stateOr) shl 1) - (stateOr xor stateAnd)) % 128
                    }
                    // A second identity-hash read of the same clause. It returns the same value as
                    // the first read, because an object's identity hash does not change.
                    val secondIdentityHash = System.identityHashCode(clause)
                    val offsetScaled = offsetHash * 860
                    val modeScaled = -(-(withMode * -26598))
                    val scaledTotal = (offsetScaled xor modeScaled) + ((modeScaled and offsetScaled) shl 1)
                    val notSecondId = secondIdentityHash.inv()
                    val notOffset = offsetHash.inv()
                    val offsetIdXor = (offsetHash and notSecondId) or (secondIdentityHash and notOffset)
                    val offsetIdAnd = offsetHash and secondIdentityHash
                    val offsetIdTerm = ((offsetIdXor and offsetIdAnd) or (offsetIdXor xor offsetIdAnd)) * -859
                    val totalOrShifted = (scaledTotal or offsetIdTerm) shl 1
                    val totalXorNegated = -((offsetIdTerm and scaledTotal.inv()) or (offsetIdTerm.inv() and scaledTotal))
                    val runningTotal = (totalOrShifted and totalXorNegated) + (totalXorNegated or totalOrShifted)
                    val secondIdInverse = secondIdentityHash.inv()
                    val idOffsetAnd = secondIdInverse and offsetHash
                    val idOffsetXor = idOffsetAnd.inv() and (secondIdInverse or offsetHash)
                    val idOffsetNor = ((idOffsetAnd and idOffsetXor) or (idOffsetXor xor idOffsetAnd)).inv()
                    // offsetInverse reduces to offsetHash.inv(), since the left mask has every bit
                    // set.
                    val offsetInverse = (notOffset or offsetHash) and offsetHash.inv()
                    val notModeScaled = withModeScaled.inv()
                    val invAnd = offsetInverse and notModeScaled
                    val invXor = (offsetInverse or notModeScaled) and invAnd.inv()
                    val invOr = (invXor and invAnd) or (invXor xor invAnd)
                    val invIdXor = (notSecondId and invOr) or (invOr.inv() and secondIdentityHash)
                    val invIdAnd = secondIdentityHash and invOr
                    val invIdNor = ((invIdXor and invIdAnd) or (invIdXor xor invIdAnd)).inv()
                    val norTerm = -(-(((invIdNor and idOffsetNor) or (idOffsetNor xor invIdNor)) * 859))
                    val totalAnd = runningTotal and norTerm
                    val totalWithNor = totalAnd + ((norTerm xor runningTotal) or totalAnd)
                    val modeIdNor = ((notModeScaled xor secondIdInverse) or (secondIdInverse and notModeScaled)).inv()
                    // For the same reason modeInverse is withModeScaled.inv().
                    val modeInverse = (withModeScaled or withModeScaled.inv()) and withModeScaled.inv()
                    val modeOffsetAnd = modeInverse and offsetHash
                    val modeOffsetXor = (modeInverse or offsetHash) and modeOffsetAnd.inv()
                    val modeOffsetNor = ((modeOffsetXor and modeOffsetAnd) or (modeOffsetXor xor modeOffsetAnd)).inv()
                    val lastXor = (modeOffsetNor.inv() and modeIdNor) or (modeIdNor.inv() and modeOffsetNor)
                    val lastAnd = modeOffsetNor and modeIdNor
                    val lastTerm = -(-(((lastAnd and lastXor) or (lastXor xor lastAnd)) * 859))
                    val finalXor = totalWithNor xor lastTerm
                    val finalCarry = (lastTerm and totalWithNor) shl 1
                    // The add-through-or-and-xor form gives totalWithNor + lastTerm, which is then
                    // scaled by 31 for the elseValue slot.
                    val withOffsetScaled = (((finalXor or finalCarry) shl 1) - (finalCarry xor finalXor)) * 31
                    val elseValue = clause.elseValue
                    val elseHash: Int
                    if (elseValue == null) {
                        // Both identity-hash results are discarded, and the non-null branch makes
                        // the same two calls.
                        System.identityHashCode(clause)
                        System.identityHashCode(clause)
                        val state = flowState
                        // x = (s xor 0x18) + ((s and 0x18) shl 1) is s + 24, and `-2 - x.inv()` is
                        // x - 1, so flowIndex becomes flowState + 23.
                        flowIndex = (-2 - ((state xor 0x18) + ((state and 0x18) shl 1)).inv()) % 128
                        elseHash = 0
                    } else {
                        elseHash = elseValue.hashCode()
                        System.identityHashCode(clause)
                        System.identityHashCode(clause)
                    }
                    // Unwinding the negations and inversions gives withOffsetScaled + elseHash +
                    // 1. For example, with withOffsetScaled 0 and elseHash 5 the result is 6.
                    val withElse = withOffsetScaled - (-((-(-elseHash)).inv())).inv() - 1
                    // `w.inv() + (w shl 1)` is w - 1, which cancels the +1 above, so this is
                    // (withOffsetScaled + elseHash)·31.
                    val withElseScaled = (withElse.inv() + (withElse shl 1)) * 31
                    val newValue = clause.newValue
                    val newHash: Int
                    if (newValue == null) {
                        val state = flowState
                        val stateXor = state xor 0x21
                        val stateCarry = -(-((state and 0x21) shl 1))
                        val stateSum = ((stateXor or stateCarry) shl 1) - (stateCarry xor stateXor)
                        val index = stateSum % 128
                        flowIndex = index
                        // When newValue is null, this slot adds 1 if stateSum (flowState + 33) is
                        // odd and 0 otherwise, so its value comes from the counter.
                        newHash = if (stateSum % 2 != 0) 1 else 0
                        val indexAnd = index and 0x39
                        val indexOrShifted = ((index xor 0x39) or indexAnd) shl 1
                        val indexNegated = -((index or 0x39) and indexAnd.inv())
                        // indexOrShifted is 2·(i or 0x39) and indexNegated is -(i xor 0x39), whose
                        // sum is i + 57, so flowState becomes (flowIndex + 57) % 128.
                        flowState = ((indexOrShifted xor indexNegated) + ((indexNegated and indexOrShifted) shl 1)) % 128
                    } else {
                        newHash = newValue.hashCode()
                        val state = flowState
                        // The and-plus-or identity gives flowState + 13.
                        flowIndex = ((state and 0xd) + (state or 0xd)) % 128
                    }
                    val withNewScaled = (withElseScaled + newHash) * 31
                    val intValue = clause.intValue
                    if (intValue == null) {
                        val index = flowIndex
                        val indexAnd = index and 0x7b
                        // `(i and 0x7b) + (i or 0x7b)` is flowIndex + 123, reduced mod 128.
                        flowState = (indexAnd + ((index xor 0x7b) or indexAnd)) % 128
                    } else {
                        // Long.hashCode folds the high 32 bits into the low 32 with xor. longHash
                        // stays 0 when intValue is null.
                        longHash = intValue.hashCode()
                        val index = flowIndex
                        val indexXor = index xor 1
                        val indexCarry = -(-((index and 1) shl 1))
                        // The and-plus-or identity adds indexXor and indexCarry, giving flowIndex
                        // + 1.
                        flowState = ((indexXor and indexCarry) + (indexCarry or indexXor)) % 128
                    }
                    val longPart = -(-longHash)
                    // The and-plus-or identity makes the returned hash withNewScaled + longHash.
                    val hash = (withNewScaled and longPart) + (longPart or withNewScaled)
                    val lastIndex = flowIndex
                    val lastXorMask = lastIndex xor 0x5d
                    val lastShifted = ((lastIndex and 0x5d) or lastXorMask) shl 1
                    val lastNegated = -lastXorMask
                    // lastShifted is 2·(i or 0x5d) and lastNegated is -(i xor 0x5d), whose sum is
                    // flowIndex + 93. This is the last counter write before the return.
                    flowState = ((lastShifted and lastNegated) + (lastShifted or lastNegated)) % 128
                    return hash
                }

                @JvmStatic
                private fun getOffset(os: Array<Any?>): Any? {
                    val clause = os[0] as IntClause
                    val index = flowIndex
                    val next = index + 5
                    flowState = next % 128
                    // With flowIndex 0, next is 5 and odd, so no exception is thrown and flowState
                    // is briefly 5.
                    val parity = next % 2
                    val offset = clause.offset
                    // An even next throws before the second write to flowState, which leaves
                    // flowState at next % 128.
                    if (parity == 0) {
                        throw NullPointerException()
                    }
                    val indexXor = (index and 0x67.inv()) or (index.inv() and 0x67)
                    val indexCarry = -(-((index and 0x67) shl 1))
                    // `((a or b) shl 1) - (a xor b)` adds indexXor and indexCarry, which is
                    // flowIndex + 103. From flowIndex 0 this gives 103.
                    flowState = (((indexXor or indexCarry) shl 1) - (indexCarry xor indexXor)) % 128
                    return offset
                }

                @JvmStatic
                private fun getRetries(os: Array<Any?>): Any? {
                    val clause = os[0] as IntClause
                    val index = flowIndex
                    val indexAnd = index and 0x67
                    // `-(y.inv())` is y + 1 and the inner term is i or 0x67, so next equals (i and
                    // 0x67) + (i or 0x67), which is flowIndex + 103. From flowIndex 0 it is 103,
                    // which is odd, so byteValue is returned.
                    val next = indexAnd - (-(-((index xor 0x67) or indexAnd))).inv() - 1
                    flowState = next % 128
                    val parity = next % 2
                    val byteValue = clause.byteValue
                    if (parity == 0) {
                        throw NullPointerException()
                    }
                    return byteValue
                }

                @JvmStatic
                private fun getPriority(os: Array<Any?>): Any? {
                    val clause = os[0] as IntClause
                    val identityHash = System.identityHashCode(clause)
                    // `x.inv() or x` has every bit set, so allBits is -1 and cleared is
                    // identityHash.inv().
                    val allBits = identityHash.inv() or identityHash
                    val cleared = identityHash.inv() and allBits
                    val clearedXor = cleared xor 0x1d5ca9ba
                    val clearedAnd = cleared and 0x1d5ca9ba
                    val clearedOr = (clearedAnd and clearedXor) or (clearedXor xor clearedAnd)
                    val maskXor = clearedOr xor 0x59777aa5
                    val maskAnd = clearedOr and 0x59777aa5
                    val maskNor = ((maskAnd and maskXor) or (maskXor xor maskAnd)).inv()
                    val firstTerm = -856045662 - (-(-(((maskNor and 0x195428a0) or (0x195428a0 xor maskNor)) * -828))).inv()
                    val clearedAgain = identityHash.inv() and allBits
                    val secondTerm = -(-(((clearedAgain and 0x5d7ffbbf) or (0x5d7ffbbf xor clearedAgain)) * -828))
                    val termAnd = firstTerm and secondTerm
                    val termSum = ((secondTerm or firstTerm) and termAnd.inv()) + (termAnd shl 1)
                    // Hex literals above 0x7FFFFFFF are Long in Kotlin, and `.toInt()` keeps their
                    // low 32 bits, which gives negative Int masks.
                    val limitAnd = termSum and 0x960dbf00.toInt()
                    val limitOr = (termSum xor 0x960dbf00.toInt()) or limitAnd
                    val limit = ((limitAnd or limitOr) shl 1) - (limitOr xor limitAnd)
                    val secondIdentityHash = System.identityHashCode(clause)
                    val notSecondId = secondIdentityHash.inv()
                    val mixA = (notSecondId.inv() and 0x876fa285.toInt()) or (0x78905d7a and notSecondId)
                    val andA = 0x876fa285.toInt() and notSecondId
                    val norA = ((mixA and andA) or (mixA xor andA)).inv()
                    val norB = ((0xfdc33cea.toInt() xor secondIdentityHash) or (0xfdc33cea.toInt() and secondIdentityHash)).inv()
                    val thirdTerm = -146395333 -
                            (-((-(-(((norA and norB) or ((norB.inv() and norA) or (norA.inv() and norB))) * -370))).inv())).inv()
                    val mixB = (notSecondId.inv() and 0xfdc33cea.toInt()) or (0x23cc315 and notSecondId)
                    val andB = notSecondId and 0xfdc33cea.toInt()
                    val orB = (andB and mixB) or (mixB xor andB)
                    // With an all-ones mask on the left, notOrB is orB.inv().
                    val notOrB = (orB or orB.inv()) and orB.inv()
                    val norC = ((secondIdentityHash and 0x876fa285.toInt()) or (0x876fa285.toInt() xor secondIdentityHash)).inv()
                    val andC = notOrB and norC
                    val xorC = (norC or notOrB) and andC.inv()
                    val fourthTerm = -(-(((xorC and andC) or (xorC xor andC) or 0x85432080.toInt()) * -370))
                    val termOrShifted = ((thirdTerm xor fourthTerm) or (thirdTerm and fourthTerm)) shl 1
                    val termXorNegated = -((fourthTerm and thirdTerm.inv()) or (fourthTerm.inv() and thirdTerm))
                    val newValue = clause.newValue
                    // Throws NullPointerException when limit is greater than the right-hand value,
                    // and returns newValue boxed otherwise.
                    if (limit > (termOrShifted xor termXorNegated) + ((termXorNegated and termOrShifted) shl 1) - 1694172928) {
                        throw NullPointerException()
                    }
                    return newValue
                }
            }
        }
    }

    /**
     * What the flash (GPA) screen shows.
     */
    sealed class Bitmapped : AnimationBase() {

        /**
         * Bitmapped cases without data are singletons, so `==` on them is identity and `when`
         * matches them with `is` or by value.
         */
        object ByteKeyword : Bitmapped()

        object TryKeyword : Bitmapped()

        object ForKeyword : Bitmapped()

        object IntKeyword : Bitmapped()

        object ElseKeyword : Bitmapped()

        object CaseKeyword : Bitmapped()

        /**
         * A plain class, so it has no generated copy or component functions, and it needs the
         * hand-written equals, hashCode and toString below.
         */
        class NewKeyword : Bitmapped() {

            /**
             * Fixed at 4 for every instance, so any two NewKeyword objects compare equal.
             */
            val visibility: Int = 4

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is NewKeyword) return false

                if (visibility != other.visibility) return false

                return true
            }

            override fun hashCode(): Int {
                // Int.hashCode returns the value itself, so every instance hashes to 4.
                return visibility.hashCode()
            }

            override fun toString(): String {
                // The printed label is GpaHeaderVisible, not the class name, so logs show that
                // text for this case.
                return "GpaHeaderVisible(visibility=$visibility)"
            }
        }

        /** The countdown's last second. */
        object Finishing : Bitmapped()

        /** A new view state arrived. */
        object ItemReceived : Bitmapped()

        /** The screen's brightness, 0 to 1. */
        data class SetBrightness(val brightness: Float) : Bitmapped()

        /** One flash of the sequence: its colour, its width and how long it shows (ms). */
        data class GpaFlashWithColor(val color: Int, val width: Int, val duration: Long) : Bitmapped()

        /** The frame whose histogram the flash screen shows. */
        data class GpaHistogramBitmap(val bitmap: Bitmap) : Bitmapped()
    }

    /**
     * Groups the values that describe the preview's crop, blur progress and debug rectangles.
     */
    sealed class Change : AnimationBase() {

        /**
         * Crop area given by a rectangle, a size and a height.
         */
        data class CropArea(
            val rect: Rect,
            val size: Size,
            val height: Int,
        ) : Change() {

            /**
             * Only toString is replaced; equals, hashCode and copy are still generated from rect,
             * size and height. Rect is mutable and compares by coordinates, so changing the rect
             * after storing a CropArea in a hashed collection changes its hash.
             */
            override fun toString(): String = "LACropArea(rect=$rect, size=$size, height=$height)"
        }

        /** How far the preview's outer blur has gone, 0 to 1. */
        data class BlurProgress(val progress: Float) : Change()

        /** The rectangles the debug overlay draws. */
        data class DebugOverlay(val rects: DebugOverlayRects) : Change()
    }

    /**
     * What the device does besides drawing.
     */
    sealed class Effect : AnimationBase() {
        /** Vibrates for a capture step. */
        data class VibrateCommand(val result: Feedback.StepResult) : Effect()
    }
}
