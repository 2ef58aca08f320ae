package welrofen

/** The transport-card call WelroFenPresenter sends again after a session renewal. */
enum class WelroFenOperation { ADD, IMPORT, DELETE, LIST }
