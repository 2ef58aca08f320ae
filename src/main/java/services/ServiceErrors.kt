package services

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message

/** The preset error a call starts with; its observer rewrites the text on a failure. */
object ServiceErrors {

    @JvmStatic
    fun createAlertMessage(): ErrorMessage {
        val error = ErrorMessage()
        error.message = Message()
        error.message.userTitle = "Alerta"
        error.message.userMessage = "Por favor, tente novamente!"
        return error
    }
}
