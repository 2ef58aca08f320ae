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
    FINISHBIKEJC,
    FINISH, // ordinal 9: the map's finish dialog gets its confirm button
    FINISH_IRREGULARITY,
    FINISH_OUTSIDE_ALLOWED_AREA,
    CONFIRM_PARKING_FIND,
    UNLOCK_BLUETOOTH, // ordinal 13: the map's unlock dialog gets its open button
    READ_QR_CODE,
    RESERVAR_STATION_BIKE,
    QR_CODE
}
