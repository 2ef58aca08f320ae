/*
 * Parcelable holder of userToken, a Layout and a hasSelfie flag, all private, so only this class
 * can read them.
 */
package br.com.renvavex.plataformamobc.data.models

import JsonKey.JsonField
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Selfie(
    @JsonField("userToken") private var userToken: String? = "",
    @JsonField("layout") private var layout: Layout? = null,
    @JsonField("hasSelfie") private val hasSelfie: Boolean? = false
) : Parcelable
