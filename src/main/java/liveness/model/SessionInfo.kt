package liveness.model

/**
 * What a session response tells the capture: the provider (supplier) and its keys and token.
 */
data class SessionInfo(
    val supplierType: String,
    val faceCaptureId: String,
    val deviceKeyIdentifier: String,
    val publicFaceScanEncryptionKey: String,
    val productionKey: String,
    val supplierKey: String,
    val supplierFilter: String,
    val supplierToken: String,
    val hasFingerprint: Boolean
)
