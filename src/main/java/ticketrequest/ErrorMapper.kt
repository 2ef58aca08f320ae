package ticketrequest

import android.content.Context

import br.com.renvavex.plataformamobc.R

import app.connection.ConnectionException as RequestException

import network.NetworkException

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message

import com.google.gson.q_2

import java.net.SocketTimeoutException

// Mapeador de Erros Padrão
class ErrorMapper {
    /**
     * Known request failures get the ticket-processing string from resources as their message.
     */
    fun handleDefaultError(context: Context, e: Throwable): ErrorMessage {
        return buildErrorMessage(context.getString(R.string.str_TicketsRequestProcessing), e)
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
                    is RuntimeException, is SocketTimeoutException, is NetworkException,
                    is IllegalStateException, is RequestException, is q_2 -> defaultMsg
                    else -> "Erro inesperado ao processar requisição."
                },
                errorCode = 503
            )
        )
    }
}
