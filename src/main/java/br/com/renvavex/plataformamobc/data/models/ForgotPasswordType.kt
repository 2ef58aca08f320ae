/*
 * Holds one option of ForgotPassword.types as an immutable Parcelable value, with each string
 * defaulting to empty.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import JsonKey.JsonField
import kotlinx.parcelize.Parcelize

@Parcelize
data class ForgotPasswordType(
    @field:JsonField("description")
    val description: String? = "",
    @field:JsonField("text")
    val text: String? = "",
    @field:JsonField("type")
    val type: String? = ""
) : Parcelable
