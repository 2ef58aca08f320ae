package com.jallelor.sdk.core.session2

/** What the server checks a session's face for: genuine presence always, liveness when enabled. */
enum class CheckType {
    GENUINE_PRESENCE,
    LIVENESS,
}
