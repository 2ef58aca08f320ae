/*
 * Liveness state carrying eight required strings plus an optional fingerprint result. Equality,
 * hashing and the printed form cover all nine fields. A missing fingerprint result equals only
 * another missing one and adds 0 to the hash.
 */
package app.session.state

import fingerprint2.FingerprintResult

/**
 * Here filter is declared before product, the reverse of FingerprintRequest. Positional
 * construction from that class's values must therefore swap these two arguments.
 */
class StartProviderRequest(
    val provider: String,
    val authToken: String,
    val livenessSession: String,
    val filter: String,
    val product: String,
    val deviceKeyIdentifier: String,
    val publicFaceScanEncryptionKey: String,
    val productionKey: String,
    val fingerprintResult: FingerprintResult?,
) : LivenessState {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StartProviderRequest) return false

        if (provider != other.provider) return false
        if (authToken != other.authToken) return false
        if (livenessSession != other.livenessSession) return false
        if (filter != other.filter) return false
        if (product != other.product) return false
        if (deviceKeyIdentifier != other.deviceKeyIdentifier) return false
        if (publicFaceScanEncryptionKey != other.publicFaceScanEncryptionKey) return false
        if (productionKey != other.productionKey) return false
        if (fingerprintResult != other.fingerprintResult) return false

        return true
    }

    override fun hashCode(): Int {
        var result = provider.hashCode()
        result = 31 * result + authToken.hashCode()
        result = 31 * result + livenessSession.hashCode()
        result = 31 * result + filter.hashCode()
        result = 31 * result + product.hashCode()
        result = 31 * result + deviceKeyIdentifier.hashCode()
        result = 31 * result + publicFaceScanEncryptionKey.hashCode()
        result = 31 * result + productionKey.hashCode()
        // When fingerprintResult is null, the final hash is just 31 times the hash of the first
        // eight fields.
        result = 31 * result + (fingerprintResult?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // The printed label is StartProvider rather than the class name.
        return "StartProvider(" +
                "provider=$provider, " +
                "authToken=$authToken, " +
                "livenessSession=$livenessSession, " +
                "filter=$filter, " +
                "product=$product, " +
                "deviceKeyIdentifier=$deviceKeyIdentifier, " +
                "publicFaceScanEncryptionKey=$publicFaceScanEncryptionKey, " +
                "productionKey=$productionKey, " +
                "fingerprintResult=$fingerprintResult" +
                ")"
    }
}
