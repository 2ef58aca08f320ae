/*
 * Holds one vehicle type entry (active flag, image, name and type) as a parcelable value with JSON
 * field keys.
 */
package br.com.renvavex.plataformamobc.data.models

import JsonKey.JsonField
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VehicleType(

		@JsonField("active")
		var active: Boolean? = false,

		@JsonField("image")
		var image: String? = "",

		@JsonField("name")
		var name: String? = "",

		@JsonField("type")
		var type: String? = ""

) : Parcelable
