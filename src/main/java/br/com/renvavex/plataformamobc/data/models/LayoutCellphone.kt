/*
 * Holds a screen's labels, texts, requestToken string and timer, Parcelable via @Parcelize;
 * strings default to empty, hasScreen to false and timer to 0.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import JsonKey.JsonField

/**
 * hasScreen is private with no getter, so outside code cannot read it directly.
 */
@Parcelize
data class LayoutCellphone (
    @JsonField("backButtonLabel")
    val backButtonLabel: String = "",
    @JsonField("buttonLabel")
    val buttonLabel: String = "",
    @JsonField("description")
    val description: String = "",
    @JsonField("hasScreen")
    private val hasScreen: Boolean = false,
    @JsonField("requestToken")
    val requestToken: String = "",
    @JsonField("sendButtonLabel")
    val sendButtonLabel: String = "",
    @JsonField("subtitle")
    val subtitle: String = "",
    @JsonField("timer")
    val timer: Int = 0,
    @JsonField("title")
    val title: String = ""
): Parcelable
