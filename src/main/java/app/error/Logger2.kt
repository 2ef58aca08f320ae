package app.error

/** The face-liveness code names logging.Logger so. */
typealias Logger2 = logging.Logger
