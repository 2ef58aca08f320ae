package com.jallelor.sdk.core.cache

/**
 * What a streamed frame is for: the authentication itself or supplementary material.
 */
enum class FrameType {
    AUTHENTICATION,
    SUPPLEMENTARY,
}
