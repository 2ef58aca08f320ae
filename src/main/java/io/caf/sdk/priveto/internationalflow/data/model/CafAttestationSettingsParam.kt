/*
 * App and device details nested in the attestation request settings; each defaults to null, so any
 * subset can be filled.
 */
package io.caf.sdk.priveto.internationalflow.data.model

import JsonKey.JsonField

data class CafAttestationSettingsParam(
    @field:JsonField("appName")
    val appName: String? = null,
    @field:JsonField("appVersion")
    val appVersion: String? = null,
    @field:JsonField("batteryPercentage")
    val batteryPercentage: String? = null,
)
