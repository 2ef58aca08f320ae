/*
 * Wraps a list of ValueTag entries and an integer Id parsed from JSON, passable as a Parcelable.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import app.parcel3.ValueTag

/**
 * The list defaults to null when the key is absent, so readers must handle null.
 */
@Parcelize
data class ValueTags(@SerializedName("ValueTag") val ValueTag: ArrayList<ValueTag>? = null,
                     @SerializedName("Id") val Id: Int? = 0
) : Parcelable
