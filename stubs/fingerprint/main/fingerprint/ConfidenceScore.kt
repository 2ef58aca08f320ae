// Stands in for the device-fingerprint vendor's ConfidenceScore (its SDK isn't served): how sure
// the identification is, 0 to 1.
package fingerprint

data class ConfidenceScore(val score: Double)
