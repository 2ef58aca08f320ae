/*
 * Holds a screen-layout payload that Gson deserializes and that is passed between Android
 * components as a Parcelable: display texts, button labels, media and web URLs, and three nested
 * sections for buying, account deletion and password recovery. Each property reads the JSON key
 * named in its SerializedName, which matters where the two differ, as with forgotPassword reading
 * "forgetPassword". Every constructor parameter has a default, so Kotlin emits a no-arg
 * constructor. Keys absent from the JSON therefore keep "" or null, while an explicit JSON null
 * still yields null.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize builds the parceling code from the primary constructor, so every property type,
 * including the three nested classes, must itself be parcelable for this to compile.
 */
@Parcelize
data class Layout(
    @SerializedName("address")
    val address: String? = "",
    @SerializedName("addressText")
    val addressText: String? = "",
    @SerializedName("buttonAccepted")
    val buttonAccepted: String? = "",
    @SerializedName("buttonDenied")
    val buttonDenied: String? = "",
    @SerializedName("buyPopupScreen")
    val buyPopupScreen: BuyPopupScreen? = null,
    @SerializedName("cancelButtonLabel")
    val cancelButtonLabel: String? = "",
    @SerializedName("date")
    val date: String? = "",
    @SerializedName("dateText")
    val dateText: String? = "",
    @SerializedName("deleteAccount")
    val deleteAccount: DeleteAccount? = null,
    @SerializedName("description")
    val description: String? = "",
    @SerializedName("detailText")
    val detailText: String? = "",
    @SerializedName("expiration")
    val expiration: String? = "",
    @SerializedName("expirationText")
    val expirationText: String? = "",
    @SerializedName("forgetPassword")
    val forgotPassword: ForgotPassword? = null,
    @SerializedName("help")
    val help: String? = "",
    @SerializedName("irregularityText")
    val irregularityText: String? = "",
    @SerializedName("licensePlateText")
    val licensePlateText: String? = "",
    @SerializedName("number")
    val number: String? = "",
    @SerializedName("numberText")
    val numberText: String? = "",
    @SerializedName("payButtonText")
    val payButtonText: String? = "",
    @SerializedName("status")
    val status: String? = "",

    @SerializedName("statusText")
    val statusText: String? = "",

    @SerializedName("subtitle")
    val subtitle: String? = "",

    @SerializedName("title")
    val title: String? = "",

    @SerializedName("totalValue")
    val totalValue: String? = "",

    @SerializedName("totalValueByVehicle")
    val totalValueByVehicle: String? = "",

    @SerializedName("urlImage")
    val urlImage: String? = "",

    @SerializedName("urlVideo")
    val urlVideo: String? = "",

    @SerializedName("urlWebview")
    val urlWebview: String? = ""
) : Parcelable
