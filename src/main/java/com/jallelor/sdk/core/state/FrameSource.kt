package com.jallelor.sdk.core.state

/**
 * The part of a session that frames the face on the preview (its zoom source); the session only
 * holds it.
 */
interface FrameSource
