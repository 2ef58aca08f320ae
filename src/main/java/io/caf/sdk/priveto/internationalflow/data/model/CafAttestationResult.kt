/*
 * Attestation response mapped by JsonField names; every field is nullable, so callers must handle
 * missing values.
 */
package io.caf.sdk.priveto.internationalflow.data.model

import JsonKey.JsonField

data class CafAttestationResult(
        @field:JsonField("requestId")
        val requestId: String?,
        @field:JsonField("customerHash")
        val customerHash: String?,
        @field:JsonField("attestation")
        val attestation: String?,
)
