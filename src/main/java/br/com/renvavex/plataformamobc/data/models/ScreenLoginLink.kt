/*
 * Parcelable holder of color, description and url strings, each defaulting to empty rather than
 * null.
 */
package br.com.renvavex.plataformamobc.data.models

import JsonKey.JsonField
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ScreenLoginLink(
    @JsonField("color")
    var color: String? = "",
    @JsonField("description")
    var description: String? = "",
    @JsonField("url")
    var url: String? = ""
) : Parcelable
