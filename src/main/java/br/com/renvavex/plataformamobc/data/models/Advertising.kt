/*
 * Parcelable advertising model from JSON, holding only a nullable type string that defaults to
 * empty.
 */
package br.com.renvavex.plataformamobc.data.models


import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Advertising(
    @SerializedName("type")
    var type: String? = ""
) : Parcelable
