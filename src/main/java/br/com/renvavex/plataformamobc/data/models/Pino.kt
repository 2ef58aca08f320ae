package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import json.JsonField
import kotlinx.parcelize.Parcelize

/**
 * Coordinates have no default position, so check for null before placing the pin. Label and
 * intensity are private.
 */
@Parcelize
data class Pino(
    @JsonField("marker") val marker: String? = null,
    @JsonField("longitude") val longitude: Double? = null,
    @JsonField("latitude") val latitude: Double? = null,
    @JsonField("label") private val label: String? = null,
    @JsonField("intensity") private val intensity: Int? = null,
    @JsonField("status") val status: Int? = null
) : Parcelable
