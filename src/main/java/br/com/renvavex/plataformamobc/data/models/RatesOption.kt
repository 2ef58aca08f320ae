/*
 * Pairs a title and a showTitle flag with a list of rates, all read from JSON and parcelable;
 * unlike in Rate, its properties are val and cannot be reassigned.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class RatesOption(
        @SerializedName("title")
        val title: String? = null,

        @SerializedName("showTitle")
        val showTitle: Boolean? = null,

        @SerializedName("rates")
        val rates: ArrayList<Rate>? = null
) : Parcelable
