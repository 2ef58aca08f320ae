/*
 * One uploaded image as referenced in quality requests: storage bucket, object key and document
 * side, all non-null.
 */
package io.caf.sdk.priveto.internationalflow.data.model

import JsonKey.JsonField

internal data class CafUploadedDocument(
    @field:JsonField("bucket")
    val bucket: String,
    @field:JsonField("key")
    val key: String,
    @field:JsonField("documentSide")
    val documentSide: String,
)
