/*
 * Request body for the attestation call, serialized under the JsonField names; previousAttestation
 * is its only nullable field.
 */
package io.caf.sdk.priveto.internationalflow.data.model

import JsonKey.JsonField

internal data class CafAttestationParams(
    @field:JsonField("version")
    val version: Int,
    @field:JsonField("platform")
    val platform: String,
    @field:JsonField("settings")
    val settings: CafAttestationSettingsParam,
    @field:JsonField("previousAttestation")
    val previousAttestation: String?,
)
