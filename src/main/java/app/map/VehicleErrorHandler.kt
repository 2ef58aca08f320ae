/*
 * Turns the outcomes of vehicle loading into calls on the presenter. handleError and
 * handleGatewayFailure report errors through RequestPresenter2.handleError. handleVehicleResponse
 * reads presenter.view as a MapFragment; on success it stores vehicles and agents in the
 * fragment's preferences and refreshes its markers and ticket list.
 */
package app.map

import android.content.Context
import android.view.View
import app.presenter.RequestPresenter2
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message
import br.com.renvavex.plataformamobc.data.models.response.VehicleResponse
import com.google.gson.JsonSyntaxException
import java.net.SocketTimeoutException
import org.json.JSONException
import retrofit2.HttpException

class VehicleErrorHandler {
    /**
     * Handles error from RxJava.
     */
    fun handleError(
        context: Context, e: Throwable, message: ErrorMessage, presenter: RequestPresenter2
    ) {
        // For the listed exception types, the text shown to the user is replaced by one fixed
        // string resource. Other throwables keep the message they came with. The presenter is
        // called in every case.
        if (e is RuntimeException || e is SocketTimeoutException || e is HttpException || e is IllegalStateException || e is JSONException || e is JsonSyntaxException) {
            message.message.userMessage = context.getString(2131952261)
        }
        presenter.handleError(message)
    }

    /**
     * Handles gateway failure specifically for vehicle fetching.
     */
    fun handleGatewayFailure(erro: String, presenter: RequestPresenter2) {
        // Only this exact code produces an error. Any other non-empty code returns without telling
        // the presenter.
        if (erro == "WSGATEWAY-REQUEST-FAIL") {
            val msg = Message(
                "Falha de Sessão", "Não foi possível se comunicar com o servidor. Por favor, tente novamente.", "Erro de gateway.", 503, "WSGATEWAY-REQUEST-FAIL", false
            )
            presenter.handleError(ErrorMessage(true, true, msg))
        }
    }

    /**
     * Handles the successful or failed vehicle response data.
     */
    fun handleVehicleResponse(
        error: ErrorMessage?, response: VehicleResponse, presenter: RequestPresenter2
    ) {
        // A null error is replaced by a default ErrorMessage, and its isError flag then picks the
        // branch.
        val action = error ?: ErrorMessage()
        if (action.isError) {
            presenter.handleError(action)
        } else {
            (presenter.view as MapFragment).setLoading(false)
            (presenter.view as MapFragment).solbeZo?.dismiss()
            val vehicleData = response.response
            if (vehicleData != null) {
                (presenter.view as MapFragment).preferences.saveVehicles(vehicleData.vehicles)
                (presenter.view as MapFragment).preferences.saveAgents(vehicleData.agents ?: ArrayList())
            }
            // Views and markers are updated only while the fragment is attached, but the data
            // saved above is kept either way. A null agents list is saved as empty.
            if ((presenter.view as MapFragment).isAdded) {
                (presenter.view as MapFragment).binding!!.loadingView.visibility = View.GONE
                val tickets = (presenter.view as MapFragment).preferences.getTicketList()
                if (tickets != null) {
                    (presenter.view as MapFragment).presenter.updateMarkers((presenter.view as MapFragment).displayType, tickets, (presenter.view as MapFragment).preferences)
                }
                (presenter.view as MapFragment).updateTicketList()
            }
        }
    }
}
