package app.auth

/** The document server's attestation token the detector's calls carry; empty until one is issued. */
object TokenStore {
    @JvmStatic
    @Volatile
    var token: String = ""
}
