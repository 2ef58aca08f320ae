package ui

import app.model.enums.CarAction

/** Receives the action a vehicle card's buttons ask for (activate, renew, register ...). */
interface ButtonCallback {
    fun onVehicleModeSelected(objectReturn: Any, vehicleModeEnum: CarAction)
}
