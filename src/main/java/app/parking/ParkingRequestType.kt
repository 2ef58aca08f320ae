package app.parking

/** The parking request that RequestPresenter2 sends again after a session renewal. */
enum class ParkingRequestType { OPTION, PARKING, BY_SECTOR }
