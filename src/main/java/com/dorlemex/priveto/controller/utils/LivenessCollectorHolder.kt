package com.dorlemex.priveto.controller.utils

import app.liveness2.LivenessResultCollector

/**
 * The result collector of the face-liveness run in progress: the FACE_LIVENESS_UI handler sets it,
 * the screen's events go to it.
 */
internal object LivenessCollectorHolder {
    @Volatile
    var collector: LivenessResultCollector? = null
}
