package app.cache

import app.fingerprint.FingerprinterHolder

/** Keeps the device-fingerprint client, made once per process on first use. */
class CacheStore {
    companion object {
        @JvmStatic
        var holder: FingerprinterHolder? = null
    }
}
