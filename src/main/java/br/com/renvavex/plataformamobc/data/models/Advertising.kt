package br.com.renvavex.plataformamobc.data.models

import A7.JsonKey

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * type is nullable, yet its default is an empty string.
 */
@Parcelize
data class Advertising(
    @JsonKey("type")
    var type: String? = ""
) : Parcelable
