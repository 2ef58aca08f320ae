package com.jallelor.sdk.core.state

/** The frame processor of a session (flow3's BitmapProcessor). */
typealias BitmapProcessor = com.jallelor.sdk.core.flow3.BitmapProcessor
