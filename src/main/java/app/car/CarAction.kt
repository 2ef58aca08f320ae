package app.car

/** The card actions: app.model.enums.CarAction. */
typealias CarAction = app.model.enums.CarAction
