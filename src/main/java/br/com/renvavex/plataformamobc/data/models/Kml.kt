package br.com.renvavex.plataformamobc.data.models

import A7.b_2
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * kmlDate and kmlDateZae are var, so changing them after construction changes equals and hashCode.
 */
@Parcelize
data class Kml(
    @b_2("updated") val updated: Boolean? = false,
    @b_2("kml") val kml: String? = "",
    @b_2("created") val created: String? = "",
    @b_2("kmlDate") var kmlDate: String? = "",
    @b_2("kmlDateZae") var kmlDateZae: String? = "",
) : Parcelable {
    // The map reads the KML text as its content.
    val content: String? get() = kml
}
