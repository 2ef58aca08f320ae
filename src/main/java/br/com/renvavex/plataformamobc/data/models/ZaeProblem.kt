/*
 * Describes one problem entry with an Id, display texts, a price and a type, and can be parceled
 * between Android components.
 */
package br.com.renvavex.plataformamobc.data.models

import JsonKey.JsonField
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Every property is nullable, but each defaults to 0 or an empty string.
 */
@Parcelize
data class ZaeProblem(

    @JsonField("Id")
    var Id: Int? = 0,

    @JsonField("description")
    var description: String? = "",

    @JsonField("price")
    var price: String? = "",

    @JsonField("subtitle")
    var subtitle: String? = "",

    @JsonField("title")
    var title: String? = "",

    @JsonField("type")
    var type: String? = ""

) : Parcelable
