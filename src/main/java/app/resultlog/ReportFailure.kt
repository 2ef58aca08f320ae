package app.resultlog

import android.util.Log

/** Logs the failure this result holds, if any, and hands the result on unchanged. */
fun <T> Result<T>.reportFailure(): Result<T> {
    exceptionOrNull()?.let { Log.w("Result", "call failed", it) }
    return this
}
