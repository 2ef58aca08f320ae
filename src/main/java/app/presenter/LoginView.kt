package app.presenter

/** RequestPresenter2 (kind 0) names the log-in screens' LoginListener LoginView. */
typealias LoginView = LoginListener
