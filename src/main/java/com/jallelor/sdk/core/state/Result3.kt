package com.jallelor.sdk.core.state

/**
 * What the camera's capture coordinator reports: the camera opens (Idle), closes (Done), locks
 * or unlocks the exposure, or fails.
 */
sealed class Result3 {
    object Idle : Result3()

    object Done : Result3()

    data class ExposureLocked(val isExposureLocked: Boolean) : Result3()

    data class Failure(val throwable: Throwable) : Result3()
}
