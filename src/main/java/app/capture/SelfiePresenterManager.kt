package app.capture

import app.codec.CodecFactory
import br.com.renvavex.plataformamobc.ui.activities.selfie.SelfieActivity

/**
 * The selfie intro screen's presenter: holds the interactor the screen builds it with and the
 * screen itself as its view.
 */
class SelfiePresenterManager(val interactor: CodecFactory) {

    var view: SelfieActivity? = null

    /** Builds the presenter over an interactor of the given variant. */
    constructor(kind: Int) : this(CodecFactory(kind))
}
