package logging

/** The face-liveness code names Logger so. */
typealias Logger2 = Logger
