/*
 * Holds the signed response string, encoded and decoded by CafTransactionResponseSerializer.
 */
package app.serial

import kotlinx.serialization.Serializable

@Serializable(with = CafTransactionResponseSerializer::class)
data class CafTransactionResponse(
    val signedResponse: String
)
