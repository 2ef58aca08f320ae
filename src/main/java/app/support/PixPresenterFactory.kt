package app.support

/** The PIX presenter's factory under the name the irregularity popup imports. */
typealias PixPresenterFactory = app.factory.PixPresenterFactory
