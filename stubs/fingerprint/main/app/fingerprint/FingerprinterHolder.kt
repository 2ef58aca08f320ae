// Stands in for the device-fingerprint vendor's client holder (its SDK isn't served): the
// identification timeout and whether extended results are asked for, and the engine in use.
package app.fingerprint

import app.engine.FingerprintEngine

class FingerprinterHolder(val timeoutSeconds: Int, val extendedResult: Boolean) {
    lateinit var engine: FingerprintEngine
}
