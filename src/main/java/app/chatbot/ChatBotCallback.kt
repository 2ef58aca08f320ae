/*
 * Handles the result of a chatbot request for the chat screen. Failures and error payloads go to
 * the presenter's handleError. A successful reply is appended as a new chat bubble to the
 * activity's adapter, and the list scrolls to its end. The ErrorMessage given at construction is
 * reused for errors, and its user message may be overwritten.
 */
package app.chatbot

import android.content.Context
import android.util.Log
import app.callback.BaseCallback
import app.presenter.RequestPresenter
import app.analytics.DeviceUtils
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.Chat
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message
import br.com.renvavex.plataformamobc.data.models.response.ChatBotResponse
import br.com.renvavex.plataformamobc.ui.activities.chatbot.ChatBotActivity
import com.google.gson.JsonSyntaxException
import java.net.SocketTimeoutException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import retrofit2.HttpException

class ChatBotCallback(
    private val service: DeviceUtils,
    private val presenter: RequestPresenter,
    activity: ChatBotActivity,
    private val errorMessage: ErrorMessage
) : BaseCallback() {

    private val context: Context = activity

    override fun onComplete() {
    }

    /**
     * Any of the listed exception types replaces the user message with the connection-failure
     * string; any other throwable passes errorMessage through unchanged.
     */
    override fun onError(e: Throwable) {
        Log.e("ActivedVehicleModel", "Error $e", e)
        // message is the same object as errorMessage, so the text set below stays on it for later
        // calls.
        var message = errorMessage
        if (e is RuntimeException ||
            e is SocketTimeoutException ||
            e is HttpException ||
            e is IllegalStateException ||
            e is errors.ServiceException ||
            e is JsonSyntaxException
        ) {
            message.message.userMessage =
                context.getString(R.string.info_socket_connection_failed)
        }
        presenter.handleError(message)
    }

    override fun onSuccess(o: Any?) {
        val response = o as ChatBotResponse

        val erro = response.erro
        // Any non-empty erro ends handling here. "WSGATEWAY-REQUEST-FAIL" gets its own message,
        // and other codes pass errorMessage to the presenter.
        if (!erro.isNullOrEmpty()) {
            when (response.erro) {
                "WSGATEWAY-REQUEST-FAIL" -> {
                    val message = Message(
                        "Falha de Sessão",
                        "Não foi possível se comunicar com o servidor. Por favor, tente novamente.",
                        "Erro de gateway.",
                        503,
                        "WSGATEWAY-REQUEST-FAIL",
                        false
                    )
                    val gatewayError = ErrorMessage(true, true, message)
                    presenter.handleError(gatewayError)
                }
                else -> presenter.handleError(errorMessage)
            }
            return
        }

        // A missing error object becomes a fresh ErrorMessage(), so the isError check below needs
        // no null test.
        var errorMessage1 = response.response.error
            ?: ErrorMessage()

        if (errorMessage1.isError) {
            presenter.handleError(errorMessage1)
            return
        }

        // The cast throws unless the presenter's view is a ChatBotActivity.
        val view = presenter.view as ChatBotActivity

        // A bubble is built only when the reply text is non-null, stamped with the current time as
        // hours and minutes, e.g. 14:05.
        val chat = response.response.response?.let {
            Chat(SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date()), it, 1, true, 0)
        }
        // Only a built bubble is added and refreshed, but the scroll after this block runs on
        // every success path that gets here.
        chat?.let {
            (view.adapter.items as ArrayList<Any?>).add(it)
            view.adapter.notifyDataSetChanged()
        }
        (view.binding.recyclerView as androidx.recyclerview.widget.RecyclerView).scrollToPosition((view.adapter.items as ArrayList<*>).size - 1)
    }
}
