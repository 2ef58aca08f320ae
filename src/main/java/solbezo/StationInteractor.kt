package solbezo

import android.content.Context
import app.cytador.ui.StationRequestCallback
import app.schedulers.SchedulerProvider
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.StationResponse
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * SolbeZo's interactor: runs a station request off the main thread and hands the parsed answer
 * (or the error the server or the network gave) back on it, through StationRequestCallback.
 */
class StationInteractor {

    fun subscribe(context: Context, request: Observable<StationResponse>, success: (StationResponse) -> Unit, failure: (ErrorMessage) -> Unit): Disposable =
        request.subscribeOn(SchedulerProvider.io).observeOn(SchedulerProvider.main)
            .subscribeWith(StationRequestCallback(failure, success, context))
}
