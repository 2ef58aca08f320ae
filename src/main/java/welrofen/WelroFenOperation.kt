package welrofen

/** The wallet-card call WelroFenPresenter sent last, replayed after a session renewal. */
enum class WelroFenOperation { ADD, IMPORT, DELETE, LIST }
