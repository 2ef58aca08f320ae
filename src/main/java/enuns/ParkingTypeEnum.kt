package enuns

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Whether a parking confirmation activates a new ticket or renews a running one; STR is sent as the form's parkingType. */
@Parcelize
enum class ParkingTypeEnum(val STR: String) : Parcelable {
    ATIVAR("ATIVAR"),
    RENOVAR("RENOVAR")
}
