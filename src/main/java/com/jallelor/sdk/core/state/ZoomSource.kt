package com.jallelor.sdk.core.state

/** The part that frames the face on the preview (FrameSource). */
typealias ZoomSource = FrameSource
