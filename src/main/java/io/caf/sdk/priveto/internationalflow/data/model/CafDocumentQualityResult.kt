/*
 * Per-image quality verdict with separate flags for quality, document type and side, plus a
 * numeric score and an image URL. Every field is nullable, so a missing flag must not be treated
 * as true.
 */
package io.caf.sdk.priveto.internationalflow.data.model

import JsonKey.JsonField

data class CafDocumentQualityResult(
        @field:JsonField("documentType")
        val documentType: String?,
        @field:JsonField("imageUrl")
        val imageUrl: String?,
        @field:JsonField("isQualityOk")
        val isQualityOk: Boolean?,
        @field:JsonField("isDocTypeOk")
        val isDocTypeOk: Boolean?,
        @field:JsonField("isDocSideOk")
        val isDocSideOk: Boolean?,
        @field:JsonField("imageScore")
        val imageScore: Double?,
)
