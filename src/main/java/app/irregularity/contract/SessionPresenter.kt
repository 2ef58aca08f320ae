/*
 * Callback for a session request that reports the outcome to the PresenterSession's view. A map
 * with "sessioId" becomes the application cache and resets the attempt counter. An "erro" map
 * shows the server message and counts one attempt. Any other map or a thrown error shows a fixed
 * message and turns loading off.
 */
package app.irregularity.contract

import android.util.Log
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import callback.BaseCallback
import presenter.PresenterSession
import java.net.SocketTimeoutException
import retrofit2.HttpException

class SessionPresenter(val view: PresenterSession) : BaseCallback() {

    override fun onComplete() {
        Log.d("SessionPresenter", "Sessão concluída.")
    }

    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(session: Any?) {

        // The unchecked cast throws if the result is null or is not a HashMap, before any branch
        // runs.
        session as HashMap<Any?, Any?>

        when {

            session.containsKey("sessioId") -> {

                view.attempts = 0
                PlataformaMobcApplication.apply { cache = session }
                // Loading is switched on here, not off, and stays on after a successful session.
                view.view.setLoading(true)

            }

            // Only while attempts is below 5 is the server's text shown and counted. For example,
            // once attempts reaches 5, the next "erro" reply falls to the else branch and shows
            // the generic message.
            session.containsKey("erro") && view.attempts < 5 -> {

                view.attempts++

                Log.w("SessionPresenter", "Erro na sessão. Tentativa ${view.attempts} de 5")

                view.view.showError(session["erro"] as String? ?: "")
                view.view.setLoading(false)

            }

            else -> {

                view.view.showError("Erro desconhecido ao obter sessão")
                view.view.setLoading(false)

            }

        }

    }

    override fun onError(e: Throwable) {

        // Timeouts and HTTP errors get a retry prompt; everything else gets a generic message.
        // attempts is left unchanged here.
        val mensagem = when (e) {
            is SocketTimeoutException, is HttpException -> "Por favor tente novamente!"
            else -> "Erro inesperado ao obter sessão"
        }

        Log.e("SessionPresenter", "Erro ao obter sessão: ${e.message}", e)

        view.view.showError(mensagem)
        view.view.setLoading(false)

    }

}
