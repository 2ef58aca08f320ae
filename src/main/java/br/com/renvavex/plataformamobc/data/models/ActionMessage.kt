/*
 * Parcelable model for a user-facing message, read from JSON by Gson; by default it is an error
 * with a default-constructed Message and no cancel button.
 */
package br.com.renvavex.plataformamobc.data.models


import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize builds the Parcel code from these constructor properties.
 */
@Parcelize
data class ActionMessage(
    @SerializedName("isError")
    var isError: Boolean = true,

    @SerializedName("show")
    var show: Boolean = true,

    @SerializedName("message")
    var message: Message = Message(),

    @SerializedName("hasCancelButton")
    var hasCancelButton: Boolean = false
) : Parcelable
