package app.problems

/** The problem report that RequestPresenter2 (kind 2) sends again after a session renewal. */
enum class ProblemsRequestType { PROBLEM, STATION_INSERT_PROBLEM }
