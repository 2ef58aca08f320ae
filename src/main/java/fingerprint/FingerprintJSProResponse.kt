/*
 * Holds one device identification response with ids, confidence, IP, location, OS, seen times and
 * raw JSON.
 */
package fingerprint

import fingerprint.location.JsonFactory

/**
 * Only errorMessage has a default; ipLocation and sealedResult are nullable.
 */
data class FingerprintJSProResponse(
  val requestId: String,
  val visitorId: String,
  val confidenceScore: ConfidenceScore,
  val visitorFound: Boolean,
  val ipAddress: String,
  val ipLocation: JsonFactory?,
  val osName: String,
  val osVersion: String,
  val firstSeenAt: Timestamp,
  val lastSeenAt: Timestamp,
  val sealedResult: String?,
  val asJson: String,
  val errorMessage: String? = null,
)
