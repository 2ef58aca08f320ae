package app.parking

/** The activation request that RequestPresenter2 (kind 14) sends again after a session renewal. */
enum class ActivateParkingAction { ACTIVATE, CANCEL_RENEWAL, DEACTIVATE }
