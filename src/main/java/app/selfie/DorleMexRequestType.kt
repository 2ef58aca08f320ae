package app.selfie

/** The document request that RequestPresenter2 (kind 4) sends again after a session renewal. */
enum class DorleMexRequestType { COMBATE_A_FRAUDE, NO_DOCUMENT }
