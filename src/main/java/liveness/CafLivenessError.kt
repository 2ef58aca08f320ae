/*
 * Pairs a liveness ErrorCode with its message text.
 */
package liveness

import liveness.types.ErrorCode

data class CafLivenessError(val type: ErrorCode, val message: String)
