/*
 * Describes a map pin with its marker, coordinates and status. Gson reads it from JSON by key
 * names, and it is passed as a Parcelable.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every field defaults to null, so callers must check the coordinates before use. Label and
 * intensity are private and are read only by generated code.
 */
@Parcelize
data class Pino(
    @SerializedName("marker") val marker: String? = null,
    @SerializedName("longitude") val longitude: Double? = null,
    @SerializedName("latitude") val latitude: Double? = null,
    @SerializedName("label") private val label: String? = null,
    @SerializedName("intensity") private val intensity: Int? = null,
    @SerializedName("status") val status: Int? = null
) : Parcelable
