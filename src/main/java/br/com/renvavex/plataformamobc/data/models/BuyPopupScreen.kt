package br.com.renvavex.plataformamobc.data.models

import JsonKey.JsonField
import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ParcelableCreator

/** The popup shown to a blocked user offering to buy: title, detail, header image, footer link and button. */
data class BuyPopupScreen(
    @field:JsonField("title")
    private val title: String? = "",
    @field:JsonField("detailText")
    private val detailText: String? = "",
    @field:JsonField("footerText")
    val footerText: FooterText? = null,
    @field:JsonField("show")
    val show: Boolean? = false,
    @field:JsonField("buttonAccepted")
    private val buttonAccepted: String? = "",
    @field:JsonField("url")
    private val url: String? = ""
) : Parcelable {

    /** Whether the popup is to be shown, that is the user is blocked from buying. */
    val blocked: Boolean? get() = show

    fun getTitle(): String? = title

    fun getDetailText(): String? = detailText

    /** The footer: its text, the description around the link and the link's url. */
    fun getText(): FooterText? = footerText

    fun getButtonAccepted(): String? = buttonAccepted

    /** The header image's url. */
    fun getUrl(): String? = url

    override fun describeContents(): Int = 0

    /** Written in the order ParcelableCreator kind 22 reads; nullable values carry a presence flag. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(detailText)
        if (footerText == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            footerText.writeToParcel(dest, flags)
        }
        if (show == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (show) 1 else 0)
        }
        dest.writeString(buttonAccepted)
        dest.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BuyPopupScreen> = ParcelableCreator(22)
    }
}
