package com.jallelor.sdk.core.codec3

/**
 * The video encodings a capture can stream in, each with the MIME type MediaCodec lists its
 * encoders under.
 */
enum class Capabilities(val mimeType: String) {
    H264("video/avc"),
    HEVC("video/hevc"),
}
