package app.handler

/** The history fragments name the history call's type RequestType. */
typealias RequestType = app.history.HistoryRequestType
