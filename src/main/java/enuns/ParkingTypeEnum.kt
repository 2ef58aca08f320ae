package enuns

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Whether a parking confirmation activates a new ticket, renews a running one or starts a new ticket beside it; STR is sent as the form's parkingType. */
@Parcelize
enum class ParkingTypeEnum(val STR: String) : Parcelable {
    ATIVAR("ATIVAR"),
    RENOVAR("RENOVAR"),
    NOVO_TICKET("NOVO_TICKET")
}
