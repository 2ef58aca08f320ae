// Stands in for the device-fingerprint vendor's error (its SDK isn't served): why an
// identification failed.
package fingerprint

class FingerprintError(val message: String?)
