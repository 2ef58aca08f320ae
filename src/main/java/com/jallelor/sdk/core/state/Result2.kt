package com.jallelor.sdk.core.state

import com.jallelor.sdk.api.exception.JalleLorException

/**
 * What the capture view reports to the session: it succeeded, it was left by the user
 * (Loading), or it failed with an error.
 */
sealed class Result2 {
    object Success : Result2()

    object Loading : Result2()

    data class Error(val exception: JalleLorException) : Result2()
}
