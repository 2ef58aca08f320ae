/*
 * Carries QR code image and location strings, creation, expiration and value strings, and a nested
 * PixLayout. Gson reads them from JSON, and the class is passed as a Parcelable.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The two QR code keys are capitalised, unlike the others. Layout defaults to a PixLayout whose
 * labels are all empty.
 */
@Parcelize
data class Pix(
    @SerializedName("QrCodeImage") val qrCodeImage: String? = "",
    @SerializedName("QrCodeLocation") val qrCodeLocation: String? = "",
    @SerializedName("created") private val created: String? = "",
    @SerializedName("expiration") val expiration: String? = "",
    @SerializedName("layout") val layout: PixLayout? = PixLayout(),
    @SerializedName("value") val value: String? = ""
) : Parcelable
