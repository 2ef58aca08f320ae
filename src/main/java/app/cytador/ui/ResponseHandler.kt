/*
 * A function object that routes a presenter's callback value by the position code fixed at
 * construction. Codes 0 and 2 pass a StationResponse to onStationLoaded, code 3 and any unknown
 * code pass an ErrorMessage to onRequestFailed, and code 4 resets retries, ends loading and
 * reports the selected station. Code 1 renews the session on a 503. Values are cast unchecked, so
 * a value of the wrong type for its code throws ClassCastException.
 */
package app.cytador.ui

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.StationResponse
import extensions.errorCode
import solbezo.SolbeZo

class ResponseHandler(val presenter: SolbeZo, val position: Int): (Any) -> kotlin.Unit {
    override fun invoke(value: Any) {
        when (position) {
            0 -> {
                presenter.onStationLoaded(value as StationResponse)
            }
            1 -> {
                val message = value as ErrorMessage
                val presenterSession = presenter.sessionRefresher
                val code = errorCode(message)

                // Renew the session and retry while the server answers 503
                if (code != null && code == 503 && presenter.retryCount < presenter.maxRetries) {
                    presenter.retryCount++
                    presenterSession.context = presenter.context
                    presenterSession.view = presenter
                    // The session is pointed at the presenter as its view before starting, so its
                    // result comes back through the presenter.
                    presenterSession.startSession(presenter.appPreferenceHelper.imei)
                } else {
                    presenter.retryCount = 0
                    presenter.view.showLoading(false)
                    presenter.view.onError(message)
                }
            }
            2 -> {
                presenter.onStationLoaded(value as StationResponse)
            }
            3 -> {
                presenter.onRequestFailed(value as ErrorMessage)
            }
            4 -> {
                val response = value as StationResponse
                presenter.retryCount = 0
                presenter.view.showLoading(false)
                presenter.view.onStationSelected(response)
            }
            else -> {
                presenter.onRequestFailed(value as ErrorMessage)
            }
        }
    }
}
