package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import json.JsonField
import kotlinx.parcelize.Parcelize
import app.parcel3.ValueTag

/**
 * The tag list defaults to null rather than empty, so callers must handle both.
 */
@Parcelize
data class ValueTags(@JsonField("ValueTag") val ValueTag: ArrayList<ValueTag>? = null,
                     @JsonField("Id") val Id: Int? = 0
) : Parcelable
