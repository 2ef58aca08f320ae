package liveness

import app.intent.FaceLivenessResponse
import liveness.types.TransactionSource

/**
 * Represents a non-successful [FaceLivenessResponse] and specifies the reason
 */
data class CafLivenessFailure(
  val livenessResult: FaceLivenessResponse,
  val type: TransactionSource,
  val message: String,
)
