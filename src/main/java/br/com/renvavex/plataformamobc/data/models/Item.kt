package br.com.renvavex.plataformamobc.data.models

import A7.b_2
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * isCheck has no key annotation and is mutable, yet it is still parcelled and compared by equals.
 */
@Parcelize
data class Item(
    @b_2("Id") val id: Int = 0,
    @b_2("description") val description: String? = "",
    @b_2("sequence") val sequence: String? = "",
    var isCheck: Boolean = false,
) : Parcelable
