/*
 * Carries an integer range parsed from JSON that can be passed as a Parcelable.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Missing keys default to 0 and Int.MAX_VALUE, leaving the range open above.
 */
@Parcelize
data class ValueMaxMin(
    @SerializedName("minVal") val minVal: Int? = 0,
    @SerializedName("maxVal") val maxVal: Int? = Int.MAX_VALUE
) : Parcelable
