/*
 * Holds a screen's labels, texts and ForgotPasswordType list, Parcelable via @Parcelize; every
 * field defaults to empty or false.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import JsonKey.JsonField

/**
 * description and hasScreen are private with no getter, so only equals, copy and parcelling see
 * them.
 */
@Parcelize
data class LayoutCPF(
    @JsonField("backButtonLabel")
    val backButtonLabel: String = "",
    @JsonField("buttonLabel")
    val buttonLabel: String = "",
    @JsonField("description") private val description: String = "",
    @JsonField("hasScreen")
    private val hasScreen: Boolean = false,
    @JsonField("subtitle")
    val subtitle: String = "",
    @JsonField("title")
    val title: String = "",
    @JsonField("types")
    val types: ArrayList<ForgotPasswordType>? = arrayListOf()
): Parcelable
