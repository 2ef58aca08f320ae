package liveness

import app.intent.FaceLivenessResponse
import io.caf.sdk.commons.CafFailureType

/**
 * Represents a non-successful [FaceLivenessResponse] and specifies the reason
 */
data class CafLivenessFailure(
  val livenessResult: FaceLivenessResponse,
  val type: CafFailureType,
  val message: String,
)
