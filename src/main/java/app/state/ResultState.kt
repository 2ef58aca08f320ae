package app.state

/** The fingerprint step's result under the name the repository builds it by. */
typealias ResultState = app.error.ErrorMessage2
