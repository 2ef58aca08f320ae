package app.model.enums

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What a vehicle or bike card asks the map screen to do (handed on to the purchase screens as an extra). */
@Parcelize
enum class CarAction : Parcelable {
    ATIVAR,
    DESATIVAR,
    RENOVAR,
    CADASTRAR,
    BUY_PASS,
    SINGLE_PASS,
    COMPLAINT,
    IRREGULAR,
    FINISH,
    FINISHBIKEJC,
    FINISH_IRREGULARITY,
    FINISH_OUTSIDE_ALLOWED_AREA,
    CONFIRM_PARKING_FIND,
    QR_CODE,
    READ_QR_CODE,
    RESERVAR_STATION_BIKE,
    UNLOCK_BLUETOOTH
}
