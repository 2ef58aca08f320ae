/*
 * Parcelable holder of display settings plus a nested list of Sectors entries, which are parcelled
 * along with it.
 */
package br.com.renvavex.plataformamobc.data.models

import JsonKey.JsonField
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * inicialColor defaults to empty and sectors to an empty mutable list; the remaining fields start
 * as null.
 */
@Parcelize
data class Sector(
    @JsonField("inicialColor") val inicialColor: String? = "",
    @JsonField("colorSelected") val colorSelected: String? = null,
    @JsonField("style") val style: String? = null,
    @JsonField("colorUnselected") val colorUnselected: String? = null,
    @JsonField("mapZoom") val mapZoom: Float? = null,
    @JsonField("width") val width: Float? = null,
    @JsonField("sectors")  var sectors: ArrayList<Sectors>? = arrayListOf()
) : Parcelable
