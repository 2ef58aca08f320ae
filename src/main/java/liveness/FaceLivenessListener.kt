package liveness

import io.caf.sdk.core.CafServiceResult

/**
 * Where the face-liveness SDK reports its results: the chain's callback. singleStep is set when the
 * handler runs under a parent, which then decides what comes next, so no GoToNextStep follows a
 * success. service is the handler that started the run.
 */
class FaceLivenessListener(
    val callback: (CafServiceResult) -> Unit,
    val singleStep: Boolean,
    val service: Any
)
