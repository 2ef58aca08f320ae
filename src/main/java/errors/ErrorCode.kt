package errors

/** The face-liveness HTTP service names liveness.types.ErrorCode so. */
typealias ErrorCode = liveness.types.ErrorCode
