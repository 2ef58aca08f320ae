/*
 * A Parcelable Gson model holding KML text along with an update flag and date fields.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Only kmlDate and kmlDateZae are var, so callers can change them after parsing; content is
 * computed from kml rather than stored, so it is not written to the Parcel.
 */
@Parcelize
data class Kml(
    @SerializedName("updated") val updated: Boolean? = false,
    @SerializedName("kml") val kml: String? = "",
    @SerializedName("created") val created: String? = "",
    @SerializedName("kmlDate") var kmlDate: String? = "",
    @SerializedName("kmlDateZae") var kmlDateZae: String? = "",
) : Parcelable {
    // The map reads the KML text as its content.
    val content: String? get() = kml
}
