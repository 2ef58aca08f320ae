/*
 * Holds one weighted map point as an immutable Parcelable value, with coordinates and intensity
 * defaulting to 0.0 and marker to null.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import JsonKey.JsonField
import kotlinx.parcelize.Parcelize

@Parcelize
data class HeatMap(
    @field:JsonField("marker")
    val marker: String? = null,
    @field:JsonField("longitude")
    val longitude: Double? = 0.0,
    @field:JsonField("latitude")
    val latitude: Double? = 0.0,
    @field:JsonField("intensity")
    val intensity: Double? = 0.0
) : Parcelable
