package app.callbacks

import app.presenter.RequestPresenter2
import app.selfie.caf.ErrorDispatcher
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.data.models.response.NoDocumentResponse
import br.com.renvavex.plataformamobc.ui.activities.selfie.DorleMexActivity
import kotlin.jvm.internal.Ref

/**
 * Callback of RequestPresenter2: built with the vehicle placeholder (kind 6) it marks the placeholder
 * selected once the ticket stream ends; built with the error dispatcher and the presenter it takes
 * the answer to the document selfie (ws65).
 */
class CallbackLambda private constructor(
    private val target: Any,
    private val presenter: RequestPresenter2?,
    private val kind: Int
) : (Any?) -> Unit {

    constructor(ref: Ref.ObjectRef<Vehicle>, kind: Int) : this(ref, null, kind)

    constructor(dispatcher: ErrorDispatcher, presenter: RequestPresenter2) : this(dispatcher, presenter, 13)

    override fun invoke(value: Any?) {
        when (kind) {
            6 -> {
                @Suppress("UNCHECKED_CAST")
                (target as Ref.ObjectRef<Vehicle>).element.selectVehicle = true
            }
            else -> onDocumentSelfie(target as ErrorDispatcher, presenter!!, value as NoDocumentResponse)
        }
    }

    // A gateway failure (erro) is shown as such; a server error goes to the presenter; success
    // hides the loading and closes the selfie screen.
    private fun onDocumentSelfie(dispatcher: ErrorDispatcher, presenter: RequestPresenter2, response: NoDocumentResponse) {
        val erro = response.erro
        if (!erro.isNullOrEmpty()) {
            dispatcher.showGatewayFailure(erro, presenter)
            return
        }
        val error = response.response.error ?: ErrorMessage()
        if (!error.isError && error.message.errorCode == 200) {
            val activity = presenter.view as DorleMexActivity
            activity.setLoadingVisible(false)
            activity.finish()
        } else {
            presenter.handleError(error)
        }
    }
}
