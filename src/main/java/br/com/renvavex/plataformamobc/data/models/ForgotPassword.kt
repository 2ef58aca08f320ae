/*
 * Holds the labels, texts and option list for forgot-password content as an immutable Parcelable
 * value. Every field is nullable but defaults to an empty string or an empty list.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import JsonKey.JsonField
import kotlinx.parcelize.Parcelize

/**
 * The first two annotation keys spell "Forget" while the properties say "forgot", so renaming a
 * property leaves its key unchanged.
 */
@Parcelize
data class ForgotPassword(
    @field:JsonField("ForgetPasswordLabel")
    val forgotPasswordLabel: String? = "",
    @field:JsonField("ForgetPasswordLabelColor")
    val forgotPasswordLabelColor: String? = "",
    @field:JsonField("backButtonLabel")
    val backButtonLabel: String? = "",
    @field:JsonField("buttonLabel")
    val buttonLabel: String? = "",
    @field:JsonField("description")
    val description: String? = "",
    @field:JsonField("subtitle")
    val subtitle: String? = "",
    @field:JsonField("title")
    val title: String? = "",
    @field:JsonField("types")
    val types: ArrayList<ForgotPasswordType>? = arrayListOf()
) : Parcelable
