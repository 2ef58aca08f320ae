package app.tabs

/** The rate request that RequestPresenter2 (kind 11) sends again after a session renewal. */
enum class RateRequestType { GET_RATES, RATE_SECTOR, OPEN_RATE, RECOVER_OPEN_RATE, BIKES_RATE, PARKING_OPTION }
