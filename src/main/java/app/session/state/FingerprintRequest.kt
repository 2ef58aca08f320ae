/*
 * Liveness state bundling eight non-null strings, from the provider and auth token through the
 * session, product and filter to three key values. Every one of them takes part in equality,
 * hashing and the printed form. A state that differs from another in any single string therefore
 * counts as a different state.
 */
package app.session.state

class FingerprintRequest(
    val provider: String,
    val authToken: String,
    val livenessSession: String,
    val product: String,
    val filter: String,
    val deviceKeyIdentifier: String,
    val publicFaceScanEncryptionKey: String,
    val productionKey: String,
) : LivenessState {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FingerprintRequest) return false

        if (provider != other.provider) return false
        if (authToken != other.authToken) return false
        if (livenessSession != other.livenessSession) return false
        if (product != other.product) return false
        if (filter != other.filter) return false
        if (deviceKeyIdentifier != other.deviceKeyIdentifier) return false
        if (publicFaceScanEncryptionKey != other.publicFaceScanEncryptionKey) return false
        if (productionKey != other.productionKey) return false

        return true
    }

    /**
     * Fields fold as 31 * result + hash in declaration order. For example, with only provider hash
     * a and authToken hash b, the value after the next line would be 31*a + b.
     */
    override fun hashCode(): Int {
        var result = provider.hashCode()
        result = 31 * result + authToken.hashCode()
        result = 31 * result + livenessSession.hashCode()
        result = 31 * result + product.hashCode()
        result = 31 * result + filter.hashCode()
        result = 31 * result + deviceKeyIdentifier.hashCode()
        result = 31 * result + publicFaceScanEncryptionKey.hashCode()
        result = 31 * result + productionKey.hashCode()
        return result
    }

    override fun toString(): String {
        // The printed label is Fingerprint rather than the class name.
        return "Fingerprint(provider=$provider, authToken=$authToken, livenessSession=$livenessSession, product=$product, filter=$filter, deviceKeyIdentifier=$deviceKeyIdentifier, publicFaceScanEncryptionKey=$publicFaceScanEncryptionKey, productionKey=$productionKey)"
    }
}
