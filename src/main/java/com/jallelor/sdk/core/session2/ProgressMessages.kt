package com.jallelor.sdk.core.session2

import android.content.Context

/**
 * The detail text of a session's progress: the check and its mode with the server's progress as a
 * percentage, for example "LIVENESS VERIFY 42%".
 */
object ProgressMessages {
    @JvmStatic
    fun describe(context: Context, checkType: CheckType, progress: Double, mode: VerificationMode): String =
        "$checkType $mode ${Math.round(progress * 100)}%"
}
