/*
 * Supplier type, product and token, plus settings that may be null.
 */
package session

import kotlinx.serialization.Serializable

@Serializable(with = CafSessionSupplierParametersSerializer::class)
data class CafSessionSupplierParameters(
    val type: String,
    val product: String,
    val token: String,
    val settings: SessionSupplierSettings?
)
