package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import json.JsonField
import kotlinx.parcelize.Parcelize

/**
 * With neither bound given, the range spans 0 to Int.MAX_VALUE, so no upper limit applies.
 */
@Parcelize
data class ValueMaxMin(
    @JsonField("minVal") val minVal: Int? = 0,
    @JsonField("maxVal") val maxVal: Int? = Int.MAX_VALUE
) : Parcelable
