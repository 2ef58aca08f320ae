package com.jallelor.sdk.core.state.capture

import com.jallelor.sdk.core.state.FaceTargets

/** The face's capture state, as the analysis names it. */
typealias CaptureState = FaceTargets.SinkToken
