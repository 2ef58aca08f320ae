package com.jallelor.sdk.core.action

/**
 * The stages a streaming session reports to its telemetry: connected, streaming, streamed, or
 * ended by cancel or error.
 */
enum class Capability {
    Connected,
    Streaming,
    Streamed,
    Canceled,
    Error,
}
