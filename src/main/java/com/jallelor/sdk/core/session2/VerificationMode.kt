package com.jallelor.sdk.core.session2

/**
 * What a liveness session checks the face for: a first enrolment, a verification against the
 * enrolled face, or a match against an identity document.
 */
enum class VerificationMode {
    ENROL,
    VERIFY,
    ID_MATCH,
}
