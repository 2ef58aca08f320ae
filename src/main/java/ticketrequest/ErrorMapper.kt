package ticketrequest

import android.content.Context

import br.com.renvavex.plataformamobc.R


import com.google.gson.JsonSyntaxException
import java.net.ConnectException

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message


import java.net.SocketTimeoutException
import retrofit2.HttpException

// Mapeador de Erros Padrão
class ErrorMapper {
    /**
     * Known request failures get the ticket-processing string from resources as their message.
     */
    fun handleDefaultError(context: Context, e: Throwable): ErrorMessage {
        return buildErrorMessage(context.getString(R.string.str_TicketsRequestProcessing), e)
    }

    /**
     * The station ticket calls (ws29, ws40) give known failures the station text from resources.
     */
    fun handleTicketStationError(context: Context, e: Throwable): ErrorMessage {
        return buildErrorMessage(context.getString(R.string.str_TicketsStationRequestProcessing), e)
    }

    /**
     * Only the listed exception types get defaultMsg. Any other throwable gets the generic text.
     * Code 503, isError and show are the same for both.
     */
    fun buildErrorMessage(defaultMsg: String, e: Throwable): ErrorMessage {
        return ErrorMessage(
            isError = true,
            show = true,
            message = Message(
                userTitle = "Erro de Conexão",
                userMessage = when (e) {
                    is RuntimeException, is SocketTimeoutException, is HttpException,
                    is IllegalStateException, is ConnectException, is JsonSyntaxException -> defaultMsg
                    else -> "Erro inesperado ao processar requisição."
                },
                errorCode = 503
            )
        )
    }
}
