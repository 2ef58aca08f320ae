/*
 * Holds an activity's result code and optional result Intent in a Parcelable form. toString names
 * the two standard codes. writeToParcel writes the fields in a fixed order. CREATOR is the
 * Parcelable.Creator the platform uses to read instances back, and it is built from
 * ErrorResponseCreator.
 */
package activity

import android.app.Activity
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import br.com.renvavex.plataformamobc.data.models.response.ErrorResponseCreator

class ActivityResult(val data: Intent?, val resultCode: Int) :
    Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * -1 prints as RESULT_OK and 0 as RESULT_CANCELED; any other code, such as 5, prints as its
     * number.
     */
    override fun toString(): String {
        return "ActivityResult{" +
                "resultCode=" +
                when (resultCode) {
                    Activity.RESULT_OK -> "RESULT_OK"
                    Activity.RESULT_CANCELED -> "RESULT_CANCELED"
                    else -> resultCode.toString()
                } +
                ", data=" + data +
                '}'
    }

    /**
     * The order is resultCode, then 1 or 0 for whether data exists, then the Intent only when
     * present; a reader must consume the fields in this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(resultCode)
        dest.writeInt(if (data == null) 0 else 1)
        data?.writeToParcel(dest, flags)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ActivityResult> =
            ErrorResponseCreator(6) as Parcelable.Creator<ActivityResult>
    }
}
