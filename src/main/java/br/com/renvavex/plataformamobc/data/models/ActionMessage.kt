package br.com.renvavex.plataformamobc.data.models

import A7.JsonKey

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * With no arguments, an instance is a shown error with no cancel button.
 */
@Parcelize
data class ActionMessage(
    @JsonKey("isError")
    var isError: Boolean = true,

    @JsonKey("show")
    var show: Boolean = true,

    @JsonKey("message")
    var message: Message = Message(),

    @JsonKey("hasCancelButton")
    var hasCancelButton: Boolean = false
) : Parcelable
