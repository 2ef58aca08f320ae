package io.caf.sdk.core

/**
 * Class representing the response from the SDK service.
 *
 * @property moduleName the name of the SDK module
 * @property signedResponse the signed response string
 */
class CafServiceResponse(
    val moduleName: String,
    val signedResponse: String
)
