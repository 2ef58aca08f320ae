/*
 * Carries a popup flag and its Layout as a parcelable value; layout defaults to a new Layout()
 * rather than null.
 */
package br.com.renvavex.plataformamobc.data.models

import JsonKey.JsonField
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VideoPopup(

		@JsonField("hasPopup")
		var hasPopup: Boolean? = false,

		@JsonField("layout")
		var layout: Layout? = Layout()

) : Parcelable
