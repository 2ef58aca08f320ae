/*
 * Holds one mutable Parcelable inbox entry with title, message, date text and two link strings.
 * The action flag defaults to false and every string to empty.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import JsonKey.JsonField
import kotlinx.parcelize.Parcelize

@Parcelize
data class InboxIrregularity(
    @field:JsonField("action")
    var action: Boolean? = false,
    @field:JsonField("actionRedirect")
    var actionRedirect: String? = "",
    @field:JsonField("url")
    var url: String? = "",
    @field:JsonField("title")
    var title: String? = "",
    @field:JsonField("message")
    var message: String? = "",
    @field:JsonField("date")
    var date: String? = ""
) : Parcelable
