package com.jallelor.sdk.core.defaults

import com.jallelor.sdk.core.result.FaceResult
import kotlinx.coroutines.CoroutineScope

internal class SessionActivity {
    private lateinit var faceResult: FaceResult

    private suspend fun CoroutineScope.collectSigner() {
        // Throws UninitializedPropertyAccessException if faceResult was never assigned before this
        // runs.
        faceResult
            .getSigner()
            .collect {
            }
    }
}
