/*
 * Describes an account-deletion option read from JSON through Gson's SerializedName keys: labels
 * for the accept and deny buttons, a color, a description, a popup label, a type and two flags.
 * Properties are read-only vals, and the class is Parcelable so it can pass between Android
 * components. writeToParcel emits four strings, then two flagged booleans, then two strings, and
 * CREATOR reads them back in exactly that sequence. Reordering either side alone shifts every
 * later read.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DeleteAccount(
        @SerializedName("buttonAcceptLabel") val buttonAcceptLabel: String? = "",
        @SerializedName("buttonDenyLabel") val buttonDenyLabel: String? = "",
        @SerializedName("color") val color: String? = "",
        @SerializedName("description") val description: String? = "",
        @SerializedName("enabled") val enabled: Boolean? = false,
        @SerializedName("hasRequest") val hasRequest: Boolean? = false,
        @SerializedName("popupStringLabel") val popupStringLabel: String? = "",
        @SerializedName("type") val type: String? = ""
) : Parcelable {

        /**
         * Returns 0 because nothing written needs special handling such as file descriptors.
         */
        override fun describeContents() = 0
        // Nullable flags are written as a presence flag (0 or 1) followed by the value.
        override fun writeToParcel(dest: Parcel, flags: Int) {
                with(dest) {
                        writeString(buttonAcceptLabel)
                        writeString(buttonDenyLabel)
                        writeString(color)
                        writeString(description)
                        // For example, true writes 1 then 1, false writes 1 then 0, and null
                        // writes a single 0.
                        enabled.let { value ->
                                if (value == null) {
                                        writeInt(0)
                                } else {
                                        writeInt(1)
                                        writeInt(if (value) 1 else 0)
                                }
                        }
                        hasRequest.let { value ->
                                if (value == null) {
                                        writeInt(0)
                                } else {
                                        writeInt(1)
                                        writeInt(if (value) 1 else 0)
                                }
                        }
                        writeString(popupStringLabel)
                        writeString(type)
                }
        }
        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<DeleteAccount> = object : Parcelable.Creator<DeleteAccount> {
                        // Arguments are evaluated left to right, so each boolean's flag is read
                        // just before its value. A 0 flag skips the value read, so the popup label
                        // string comes next.
                        override fun createFromParcel(source: Parcel): DeleteAccount = DeleteAccount(
                                source.readString(),
                                source.readString(),
                                source.readString(),
                                source.readString(),
                                if (source.readInt() == 0) null else source.readInt() != 0,
                                if (source.readInt() == 0) null else source.readInt() != 0,
                                source.readString(),
                                source.readString()
                        )

                        override fun newArray(size: Int): Array<DeleteAccount?> = arrayOfNulls(size)
                }
        }

}
