package app.presenter

/** The session renewer the presenters' screens share: session.PresenterSession. */
typealias PresenterSession = session.PresenterSession
