/*
 * Quality-check request made of the uploaded images, each given as bucket, key and side, plus the
 * document type and country code.
 */
package io.caf.sdk.priveto.internationalflow.data.model

import JsonKey.JsonField

internal data class CafDocumentQualityParams(
    @field:JsonField("images")
    val images: List<CafUploadedDocument>,
    @field:JsonField("documentType")
    val documentType: String,
    @field:JsonField("countryCode")
    val countryCode: String,
)
