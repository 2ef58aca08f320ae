/*
 * Holds one module's name and signed response, collected into Success events.
 */
package io.caf.sdk.commons

class CafUnifiedResponse(
    val moduleName: String,
    val signedResponse: String
)
