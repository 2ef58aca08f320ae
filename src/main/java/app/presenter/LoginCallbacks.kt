package app.presenter

/** The log-in observers name the presenter they report to LoginCallbacks. */
typealias LoginCallbacks = RequestPresenter2
