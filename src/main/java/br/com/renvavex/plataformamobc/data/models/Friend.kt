/*
 * Holds a mutable Parcelable record of another user: identity, token, image, messages, location
 * and a showLocation flag. Every property is a var that defaults to null, so readers must handle
 * absent values.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import JsonKey.JsonField
import kotlinx.parcelize.Parcelize

@Parcelize
data class Friend(
    @field:JsonField("showLocation")
    var showLocation: Boolean? = null,
    @field:JsonField("profileImage")
    var profileImage: String? = null,
    @field:JsonField("name")
    var name: String? = null,
    @field:JsonField("messages")
    var messages: List<Message>? = null,
    @field:JsonField("longitude")
    var longitude: Int? = null,
    @field:JsonField("latitude")
    var latitude: Int? = null,
    @field:JsonField("friendToken")
    var friendToken: String? = null,
    @field:JsonField("email")
    var email: String? = null
) : Parcelable
