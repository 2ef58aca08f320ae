/*
 * Builds the text "Reason=" followed by a failure's reason; reasonText calls dispatch, which
 * ignores its keys and always runs buildReasonText.
 */
package com.jallelor.sdk.core.state2

import app.error2.FailureResult

object ReasonFormatter {

    @JvmStatic
    fun reasonText(str: FailureResult): String {
        // The current time, cut to Int, is passed as a key that dispatch never reads.
        return dispatch(arrayOf(str), -1363786485, 1363786485, System.currentTimeMillis().toInt()) as String
    }

    private var lastSlot = 1
    private var nextSlot = 0

    private fun buildReasonText(objArr: Array<Any?>): Any {
        val str = objArr[0] as FailureResult
        val i: Int = lastSlot
        val i1 = i and 0x37
        val i2 = i1 - (-(-((i xor 0x37) or i1))).inv() - 1
        nextSlot = i2 % 128
        // From the initial lastSlot of 1, i2 is 56, even, so the text is returned.
        if (i2 % 2 != 0) {
            val reason = "Reason=" + str.reason
            throw NullPointerException()
        }
        // The reason is read from FailureResult.reason.
        return "Reason=" + str.reason
    }

    @JvmStatic
    fun dispatch(objArr: Array<Any?>, j: Int, j2: Int, j3: Int): Any? {
        return buildReasonText(objArr)
    }
}
