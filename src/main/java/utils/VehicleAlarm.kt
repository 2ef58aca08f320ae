package utils

/** A plate's alarm record, as the purchase screen names it: app.ui.helpers.VehicleRecord. */
typealias VehicleAlarm = app.ui.helpers.VehicleRecord
