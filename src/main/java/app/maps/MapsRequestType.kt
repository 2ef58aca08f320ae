package app.maps

/** The map request that RequestPresenter2 (kind 9) sends again after a session renewal. */
enum class MapsRequestType { FINISH_JOURNEY, RELEASE_BIKE }
