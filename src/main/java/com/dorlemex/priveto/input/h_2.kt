package com.dorlemex.priveto.input

/** The upload settings (CaptureOptions) under the name the Kotlin callers import. */
typealias h_2 = CaptureOptions
