/*
 * Receives a ticket call's results and turns them into view updates or error messages for the
 * presenter. A response whose erro names a gateway request failure becomes a session error with
 * code 401. A response with empty erro text and an embedded code of 200 that is not flagged as an
 * error shows the tickets, and everything else goes to onTicketError. Thrown errors are logged,
 * mapped by the injected errorMapper and sent to onTicketError.
 */
package ticketrequest

import android.content.Context

import app.error2.ImageHelpers
import app.presenter.RequestPresenter2
import app.tickets.TicketsView

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message
import br.com.renvavex.plataformamobc.data.models.response.RootResponse
import br.com.renvavex.plataformamobc.data.models.response.TicketsResponse

import java.net.HttpURLConnection

import app.callback.BaseCallback

class TicketSubscriber(private val listener: RequestPresenter2, private val errorMapper: (Context, Throwable) -> ErrorMessage, private val context: Context) : BaseCallback() {

    override fun onError(e: Throwable) {
        ImageHelpers.logError(e, "exception", "Error ", e, "LoginModel")
        // The text comes from the errorMapper given at construction.
        val errorMessage = errorMapper.invoke(context, e)

        if (listener != null) {
            listener.onTicketError(errorMessage)
        } else {
            listener.handleError(errorMessage)
        }
    }

    override fun onNext(o: Any) {
        // Any other element type throws ClassCastException here.
        val response2 = o as TicketsResponse
        val erroTicket = response2.erro

        // An expired gateway session is reported as a session error.
        if (erroTicket != null && erroTicket.contains("WSGATEWAY-REQUEST-FAIL")) {
            val sessionErrorMessage = ErrorMessage(
                isError = true,
                show = true,
                message = Message("Erro de Sessão", "Sua sessão expirou. Por favor, tente novamente.", errorCode = HttpURLConnection.HTTP_UNAUTHORIZED)
            )
            listener.handleError(sessionErrorMessage)
            // Returning here keeps the branches below from reporting the same response again.
            return
        }


        val erroMessage: ErrorMessage
        val response: RootResponse?
        val error: ErrorMessage?
        response = response2.response
        error = if (response != null) response.error else null
        // A missing response or a missing error falls back to a default ErrorMessage().
        erroMessage = if (error == null) ErrorMessage() else error
        if ((erroTicket == null || erroTicket.length == 0) &&
            erroMessage.message!!.errorCode != null && erroMessage.message!!.errorCode == 200 &&
            !erroMessage.isError
        ) {
            (listener.pendingRequest as TicketsView).showLoading(false)
            (listener.pendingRequest as TicketsView).showTickets(response2)
        } else {
            if (listener != null) {
                listener.onTicketError(erroMessage)
            } else {
                listener.handleError(erroMessage)
            }
        }
    }

    override fun onComplete() {
    }
}
