/*
 * Holds a screen's labels, titles and requestToken string, Parcelable via @Parcelize; strings
 * default to empty and hasScreen to false.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import JsonKey.JsonField

/**
 * hasScreen is private, so callers never read it.
 */
@Parcelize
data class LayoutEnterPassword(
    @JsonField("backButtonLabel")
    val backButtonLabel: String = "",
    @JsonField("buttonLabel")
    val buttonLabel: String = "",
    @JsonField("hasScreen")
    private val hasScreen: Boolean = false,
    @JsonField("requestToken")
    val requestToken: String = "",
    @JsonField("subtitle")
    val subtitle: String = "",
    @JsonField("title")
    val title: String = "",
): Parcelable
