/*
 * Holds a message record whose fields bind to JSON keys and can cross Android components as a
 * Parcelable. equals and hashCode cover all nine fields, including the private moreInfo and
 * developerMessage, so two instances match only when every field matches. writeToParcel writes
 * strings directly but puts a 0/1 presence int before the nullable errorCode and action values.
 * Any reader must therefore take values back in exactly this order.
 */
package br.com.renvavex.plataformamobc.data.models

import JsonKey.JsonField
import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ModelParcelCreator

class Message(
        @field:JsonField("userTitle")
        var userTitle: String? = "",
        @field:JsonField("userMessage")
        var userMessage: String? = "",
        @field:JsonField("moreInfo")
        private var moreInfo: String? = "",
        @field:JsonField("errorCode")
        val errorCode: Int? = 200,
        @field:JsonField("developerMessage")
        private var developerMessage: String? = "",
        @field:JsonField("action")
        val action: Boolean? = false,
        @field:JsonField("actionRedirect")
        val actionRedirect: String? = "",
        @field:JsonField("url")
        val url: String? = "",
        @field:JsonField("callbackToken")
        val callbackToken: String? = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Message) return false

        if (userTitle != other.userTitle) return false
        if (userMessage != other.userMessage) return false
        if (moreInfo != other.moreInfo) return false
        if (errorCode != other.errorCode) return false
        if (developerMessage != other.developerMessage) return false
        if (action != other.action) return false
        if (actionRedirect != other.actionRedirect) return false
        if (url != other.url) return false
        if (callbackToken != other.callbackToken) return false

        return true
    }

    override fun hashCode(): Int {
        // This is a 31-multiplier fold where each null field adds 0. With every field null the
        // result stays 0, while the defaults give a non-zero value because 200 and false hash to
        // non-zero numbers.
        var result = userTitle?.hashCode() ?: 0
        result = 31 * result + (userMessage?.hashCode() ?: 0)
        result = 31 * result + (moreInfo?.hashCode() ?: 0)
        result = 31 * result + (errorCode?.hashCode() ?: 0)
        result = 31 * result + (developerMessage?.hashCode() ?: 0)
        result = 31 * result + (action?.hashCode() ?: 0)
        result = 31 * result + (actionRedirect?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (callbackToken?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Message(userTitle=$userTitle, userMessage=$userMessage, moreInfo=$moreInfo, errorCode=$errorCode, developerMessage=$developerMessage, action=$action, actionRedirect=$actionRedirect, url=$url, callbackToken=$callbackToken)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(userTitle)
        dest.writeString(userMessage)
        dest.writeString(moreInfo)
        // The local copy allows a smart cast. A null code writes only 0; otherwise 1 and then the
        // code are written, so the default 200 writes 1, 200.
        val errorCode = errorCode
        if (errorCode == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(errorCode)
        }
        dest.writeString(developerMessage)
        // A present Boolean is stored as an int after its flag, so false writes 1, 0, true writes
        // 1, 1 and null writes just 0.
        val action = action
        if (action == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (action) 1 else 0)
        }
        dest.writeString(actionRedirect)
        dest.writeString(url)
        dest.writeString(callbackToken)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Message> = ModelParcelCreator(3)
    }
}
