package com.jallelor.sdk.core.status

/** ClientAbortLabeler's supertype: the describer StreamSession takes as its response decoder. */
typealias AbortCodeSource = FrameDescriber
