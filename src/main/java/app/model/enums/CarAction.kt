package app.model.enums

/** What a vehicle or bike card asks the map screen to do. */
enum class CarAction {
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
