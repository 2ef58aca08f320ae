package utils

/** A plate's alarm record, as the map purchase screen names it: app.ui.helpers.VehicleRecord. */
typealias AlarmSettings = app.ui.helpers.VehicleRecord
