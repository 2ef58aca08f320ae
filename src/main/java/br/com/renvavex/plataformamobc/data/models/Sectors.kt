/*
 * Parcelable record of a description, coordinates, polyline string, hasSector flag and token.
 */
package br.com.renvavex.plataformamobc.data.models

import JsonKey.JsonField
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * latitude and longitude are private with a 0.0 default; hasSector defaults to false rather than
 * null.
 */
@Parcelize
data class Sectors(
    @JsonField("description") val description: String? = null,
    @JsonField("latitude") private val latitude: Double? = 0.0,
    @JsonField("longitude") private val longitude: Double? = 0.0,
    @JsonField("polyline") val polyline: String? = null,
    @JsonField("hasSector") val hasSector: Boolean? = false,
    @JsonField("sectorToken") val sectorToken: String? = null
) : Parcelable
