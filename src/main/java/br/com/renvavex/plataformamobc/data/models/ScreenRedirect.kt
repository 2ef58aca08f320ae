/*
 * Parcelable pair of type and redirect strings under matching @JsonField keys; both default to
 * empty, not null.
 */
package br.com.renvavex.plataformamobc.data.models

import JsonKey.JsonField
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ScreenRedirect(
    @JsonField("type")
    var type: String? = "",
    @JsonField("redirect")
    var redirect: String? = ""
) : Parcelable
