package app.maps

import android.content.Context
import android.content.Intent
import app.callback.BaseCallback
import app.errors.GatewayErrorHandler
import app.map.MapFragment
import app.presenter.RequestPresenter2
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.ActivedVechicleResponse
import br.com.renvavex.plataformamobc.ui.activities.bike.ConfirmDevolutionActivity

/**
 * Observer of the journey calls of RequestPresenter2 kind 9 (ws14 finish, ws15 release outside the
 * allowed area): the answer carries the user's vehicles and tickets now; they are stored and the
 * map redraws them; a return at a station opens its confirmation (ConfirmDevolutionActivity). Failures go to the presenter's error path.
 */
class FinishJourneyObserver(
    val interactor: MapsInteractor,
    val presenter: RequestPresenter2,
    val context: Context,
    val errorMessage: ErrorMessage
) : BaseCallback() {

    override fun onSuccess(t: Any?) {
        val response = t as ActivedVechicleResponse
        val erro = response.erro
        if (!erro.isNullOrEmpty()) {
            GatewayErrorHandler.handleGatewayFailure(GatewayErrorHandler(9), erro, presenter)
            return
        }
        val error = response.response.error ?: ErrorMessage()
        if (error.isError) {
            presenter.handleError(error)
            return
        }
        val fragment = presenter.view as MapFragment
        fragment.setLoading(false)
        response.response.vehicles?.let { fragment.getPreferences().saveVehicles(it) }
        response.response.tickets?.let { fragment.getPreferences().saveTicketList(it) }
        fragment.updateTicketList()
        // A trip ended at a station (ws14) shows the return's confirmation.
        if (presenter.requestType == MapsRequestType.FINISH_JOURNEY) {
            fragment.startActivity(Intent(context, ConfirmDevolutionActivity::class.java))
        }
    }

    override fun onError(e: Throwable) {
        GatewayErrorHandler.handleThrowable(GatewayErrorHandler(9), context, e, errorMessage, presenter)
    }
}
