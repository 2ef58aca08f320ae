package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import json.JsonField
import kotlinx.parcelize.Parcelize

/**
 * A missing layout falls back to an empty PixLayout rather than null. The value and expiration
 * stay unparsed strings.
 */
@Parcelize
data class Pix(
    @JsonField("QrCodeImage") val qrCodeImage: String? = "",
    @JsonField("QrCodeLocation") val qrCodeLocation: String? = "",
    @JsonField("created") private val created: String? = "",
    @JsonField("expiration") val expiration: String? = "",
    @JsonField("layout") val layout: PixLayout? = PixLayout(),
    @JsonField("value") val value: String? = ""
) : Parcelable
