/*
 * Upload response giving the stored object's bucket and key, either of which may be null.
 */
package io.caf.sdk.priveto.internationalflow.data.model

import JsonKey.JsonField

internal data class CafUploadResult(
    @field:JsonField("bucket")
    val bucket: String?,
    @field:JsonField("key")
    val key: String?,
)
