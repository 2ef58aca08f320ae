package app.parcelutil

import android.os.Parcel

/** Writers of optional values: a flag int (1 = present) followed by the value. */
object ParcelWriters {

    @JvmStatic
    fun writeFlaggedInt(out: Parcel, flag: Int, value: Int) {
        out.writeInt(flag)
        out.writeInt(value)
    }

    /** The value is written as an int, 1 for true. */
    @JvmStatic
    fun writeFlaggedBoolean(out: Parcel, flag: Int, value: Boolean) {
        out.writeInt(flag)
        out.writeInt(if (value) 1 else 0)
    }
}
