/*
 * A Parcelable entry that Gson parses, pairing a numeric Id and text fields with a selection flag.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Item(
    @SerializedName("Id") val id: Int = 0,
    @SerializedName("description") val description: String? = "",
    @SerializedName("sequence") val sequence: String? = "",
    var isCheck: Boolean = false,
) : Parcelable
