package api.request

import android.os.Parcel
import android.os.Parcelable

/**
 * Creators of the map-backed registration requests, chosen by [kind]: 6 UserRegistrationRequest,
 * 7 SignUpRequest. Both are written as an entry count followed by that many key/value pairs.
 */
@Suppress("UNCHECKED_CAST")
class ParcelCreator<T>(@JvmField val kind: Int) : Parcelable.Creator<T> {

    override fun createFromParcel(parcel: Parcel): T {
        val map = HashMap<String, String>()
        repeat(parcel.readInt()) {
            val key = parcel.readString().orEmpty()
            map[key] = parcel.readString().orEmpty()
        }
        return (if (kind == 6) UserRegistrationRequest(map) else SignUpRequest(map)) as T
    }

    override fun newArray(size: Int): Array<T?> =
        (if (kind == 6) arrayOfNulls<UserRegistrationRequest>(size) else arrayOfNulls<SignUpRequest>(size)) as Array<T?>
}
