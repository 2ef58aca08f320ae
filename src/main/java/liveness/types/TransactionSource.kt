package liveness.types

/** Why a capture failed: the same constants, in the same order, as the SDK's CafFailureType. */
typealias TransactionSource = io.caf.sdk.commons.CafFailureType
