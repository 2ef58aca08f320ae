package app.ui.binding

/** The electric-bikes station card's binding under the name the station card state keeps it. */
typealias BikeCardFullBinding = LayoutStationElectricalCardBinding
