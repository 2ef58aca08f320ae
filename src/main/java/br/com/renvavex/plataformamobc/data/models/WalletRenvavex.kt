/*
 * Holds a wallet amount both as a Double and as a String, plus help text, in parcelable form.
 */
package br.com.renvavex.plataformamobc.data.models

import JsonKey.JsonField
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WalletRenvavex(

    @JsonField("value")
    var value: Double? = null,

    @JsonField("stringValue")
    var stringValue: String? = null,

    @JsonField("help")
    var help: String? = null

) : Parcelable
