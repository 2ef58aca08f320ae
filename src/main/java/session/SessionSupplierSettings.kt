/*
 * Holds six optional string settings; its serializer builds it through the seen-mask constructor,
 * so any element absent from the input ends up null.
 */
package session

/**
 * Equality compares all six strings. For example, seen = 5 (bits 1 and 4) keeps filter and
 * deviceKeyIdentifier and nulls the other four, whatever values were passed for them.
 */
data class SessionSupplierSettings(
    val filter: String?,
    val coreSdkUrl: String?,
    val deviceKeyIdentifier: String?,
    val iframeFacetecFeatureFlag: String?,
    val productionKey: String?,
    val publicFaceScanEncryptionKey: String?,
) {
    // Used by the serializer: a field whose bit is not set in seen stays null
    constructor(
        seen: Int,
        filter: String?,
        coreSdkUrl: String?,
        deviceKeyIdentifier: String?,
        iframeFacetecFeatureFlag: String?,
        productionKey: String?,
        publicFaceScanEncryptionKey: String?,
    ) : this(
        if ((seen and 1) == 0) null else filter,
        if ((seen and 2) == 0) null else coreSdkUrl,
        if ((seen and 4) == 0) null else deviceKeyIdentifier,
        if ((seen and 8) == 0) null else iframeFacetecFeatureFlag,
        if ((seen and 16) == 0) null else productionKey,
        if ((seen and 32) == 0) null else publicFaceScanEncryptionKey,
    )

    /**
     * The printed label is CafSessionSupplierSettings, not the Kotlin class name.
     */
    override fun toString(): String =
        "CafSessionSupplierSettings(filter=$filter, coreSdkUrl=$coreSdkUrl, deviceKeyIdentifier=$deviceKeyIdentifier, " +
            "iframeFacetecFeatureFlag=$iframeFacetecFeatureFlag, productionKey=$productionKey, " +
            "publicFaceScanEncryptionKey=$publicFaceScanEncryptionKey)"

    companion object {}
}
