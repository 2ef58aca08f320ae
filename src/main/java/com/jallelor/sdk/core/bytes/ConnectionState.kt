package com.jallelor.sdk.core.bytes

/**
 * Where the device key pair is kept, weakest first: no usable key store, a software key store, or
 * secure hardware. The ordinal is reported as the assurance level.
 */
enum class ConnectionState {
    UNSUPPORTED,
    SOFTWARE,
    HARDWARE,
}
