package com.dorlemex.priveto.input

/** The capture mode under the name its Kotlin callers import. */
typealias a_2 = CameraIdleHandler
