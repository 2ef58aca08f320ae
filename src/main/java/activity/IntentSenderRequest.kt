/*
 * Bundles an IntentSender with an optional fill-in Intent and the flag mask and values to apply,
 * in Parcelable form; CREATOR comes from ErrorResponseCreator.
 */
package activity

import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable
import br.com.renvavex.plataformamobc.data.models.response.ErrorResponseCreator

class IntentSenderRequest(
    val intentSender: IntentSender,
    val fillInIntent: Intent?,
    val flagsMask: Int,
    val flagsValues: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * writeParcelable accepts a null fill-in Intent; a reader must take the sender, the Intent,
     * the mask and then the values in this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(intentSender, flags)
        dest.writeParcelable(fillInIntent, flags)
        dest.writeInt(flagsMask)
        dest.writeInt(flagsValues)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<IntentSenderRequest> =
            ErrorResponseCreator(7) as Parcelable.Creator<IntentSenderRequest>
    }
}
