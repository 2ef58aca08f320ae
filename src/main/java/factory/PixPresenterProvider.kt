package factory

/** The PIX presenter's provider under the name the irregularity screen imports. */
typealias PixPresenterProvider = common.PresenterProviders
