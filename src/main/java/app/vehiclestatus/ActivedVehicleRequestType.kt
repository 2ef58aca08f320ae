package app.vehiclestatus

/** The active-vehicle request that RequestPresenter2 (kind 1) sends again after a session renewal. */
enum class ActivedVehicleRequestType { ACTIVED_VEHICLE, RATING }
