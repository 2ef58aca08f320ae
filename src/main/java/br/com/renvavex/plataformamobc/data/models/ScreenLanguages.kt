package br.com.renvavex.plataformamobc.data.models

import JsonKey.JsonField
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code; every field defaults to null.
 */
@Parcelize
data class ScreenLanguages(
    @JsonField("title")  var title: String? = null,
    @JsonField("name") var name: String? = null,
    @JsonField("description") var description: String? = null

) : Parcelable {
    // The map's labels read an entry's key (its name) and its text (its title).
    val key: String? get() = name
    val text: String? get() = title
    val screen: String? get() = name
    val message: String? get() = description
}
