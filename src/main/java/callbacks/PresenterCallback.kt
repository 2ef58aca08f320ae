package callbacks

/** The forgot-password screen's interactor, built with its variant (PresenterCallback(1)). */
typealias PresenterCallback = app.codec.CodecFactory
