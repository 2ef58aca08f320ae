/*
 * Presenter that loads station lists or one tapped station and reports the outcome to a
 * StationView. Each request method shows loading, stores itself as retryAction, subscribes through
 * interactor and adds the disposable to disposables. On success, retryCount is reset and the
 * response goes to the view. On a 503, the session is refreshed with this presenter as listener,
 * and onSessionRefreshed replays retryAction. view, context, interactor and appPreferenceHelper
 * are lateinit, so they must be assigned before any of these calls, or the first access throws
 * UninitializedPropertyAccessException.
 */
package solbezo

import app.error2.ImageHelpers
import disposables.DisposableBag as a_2
import app.util.RequestSigner
import android.content.Context
import android.support.v4.media.session.AppOutlines
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message
import br.com.renvavex.plataformamobc.data.models.response.StationResponse
import app.network.RetrofitFactory as G1_2
import app.irregularity.contract.SessionListener
import app.analytics.NetworkHelper
import app.json.types.AppPreferenceHelper
import app.request.RequestParams
import app.request.ShortRequestParams
import app.request.StationApi
import app.schedulers.SchedulerProvider
import session.PresenterSession
import app.cytador.ui.StationView
import app.cytador.ui.ResponseHandler
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import br.com.renvavex.plataformamobc.data.models.CytaDor
import java.net.HttpURLConnection
import java.util.HashMap

class SolbeZo() : SessionListener {

    /**
     * Only the most recent request is kept, because each request method overwrites this value; a
     * refresh therefore repeats just the last call.
     */
    private var retryAction: (() -> Unit)? = null

    val disposables = a_2(0)
    val sessionRefresher = PresenterSession(3)
    val maxRetries = 5
    /**
     * Counts consecutive 503 refreshes and is set back to 0 on success, on a final error and on a
     * session error.
     */
    var retryCount = 0

    lateinit var view: StationView
    lateinit var context: Context
    lateinit var interactor: NetworkHelper

    lateinit var appPreferenceHelper: AppPreferenceHelper

    constructor(interactor: NetworkHelper) : this() {
        this.interactor = interactor
    }

    fun onStationLoaded(stationResponse: StationResponse) {
        retryCount = 0
        view.showLoading(false)
        view.onStationsLoaded(stationResponse)
    }

    fun onRequestFailed(erro: ErrorMessage) {

        val sessionRefrescher = sessionRefresher

        // A 503 refreshes the session and retries, up to maxRetries times.
        val error = ImageHelpers.errorCode(erro, "error")
        // A null or non-503 code takes the else branch. With maxRetries 5, counts 0 through 4
        // trigger a refresh; once the count reaches 5, the error is shown. That allows at most
        // five refreshes in a row.
        if (error != null && error == 503 && retryCount<maxRetries) {
            retryCount++
            sessionRefrescher.context = context
            // The presenter is the listener, so the refresh outcome comes back through
            // onSessionRefreshed.
            sessionRefrescher.view = this
            sessionRefrescher.refresh(appPreferenceHelper.currentLogin)
        } else {
            retryCount=0
            view.showLoading(false)
            view.onError(erro)
        }
    }

    fun loadAllStations(params: ShortRequestParams){
        view.showLoading(true)
        retryAction = { loadAllStations(params)}
        val stationsCall = AppOutlines.stationsRequest(context, params)
        val disposable = interactor.subscribe(context,stationsCall, { resp ->
            val response = resp as? StationResponse
            response?.let { onStationLoaded(it) }
        }, { erro ->
            onRequestFailed(erro)
        })

        disposables.add(disposable)
    }

    fun searchStationsByName(params: ShortRequestParams){
        view.showLoading(true)
        retryAction = { searchStationsByName(params)}
        val stationsCall = AppOutlines.stationsRequest(context, params)
        val disposable = interactor.subscribe(context,stationsCall, { resp ->
            val response = resp as? StationResponse
            response?.let { onStationLoaded(it) }
        }, { erro ->
            onRequestFailed(erro)
        })

        disposables.add(disposable)
    }

    fun loadStations(params: RequestParams){
        view.showLoading(true)
        retryAction = { loadStations(params)}
        val api = G1_2(context, 4).retrofit().create(StationApi::class.java)
        val mapParams = HashMap<String, String>()
        // mapParams starts empty and is filled only by these two RequestSigner calls before it is
        // passed to fetchStation.
        RequestSigner.track("ws41", mapParams)

        RequestSigner.putChecksum(mapParams, params.params, mapParams, "checksum")
        val eventual = api.fetchStation(mapParams)
            .subscribeOn(SchedulerProvider.background)
        val call = RequestSigner.checkedObserveOn(eventual, "observeOn(...)")
        val disposable = interactor.subscribe(context, call, { resp ->
            val response = resp as? StationResponse
            response?.let { onStationLoaded(it) }
        }, { erro ->
            onRequestFailed(erro)
        })

        disposables.add(disposable)

    }
    /**
     * Asks for the tapped station alone (ws41 with its id); the answer picks it (onStationSelected,
     * through ResponseHandler 4), a lost session is renewed and the request asked again (1).
     */
    fun onClickedStation(station: CytaDor) {
        view.showLoading(true)
        retryAction = { onClickedStation(station) }
        val location = PlataformaMobcApplication.defaultLocation
        // The user token is used when it differs from the empty string; otherwise the access token
        // is used, and a null result becomes "". For example, userToken "" with accessToken "abc"
        // yields "abc". A null location produces the text "null" for both coordinates.
        val params = ShortRequestParams(appPreferenceHelper.imei ?: "", (if (appPreferenceHelper.userToken == "") appPreferenceHelper.accessToken else appPreferenceHelper.userToken).orEmpty(),
            appPreferenceHelper.user?.globalId ?: "", station.stationId.toString(), location?.latitude.toString(), location?.longitude.toString())
        disposables.add(interactor.subscribe(context, AppOutlines.stationsRequest(context, params), ResponseHandler(this, 4), ResponseHandler(this, 1)))
    }

    override fun onSessionError(msg: String) {
        // Resetting the count here lets the next 503 start a fresh series of refreshes.
        retryCount = 0
        view.onError(
            ErrorMessage(
                true,
                true,
                Message(
                    userTitle = "Erro de Sessão",
                    userMessage = msg,
                    errorCode = HttpURLConnection.HTTP_UNAUTHORIZED
                )
            )
        )
    }

    override fun onSessionRefreshed(success: Boolean) {
        // Because onRequestFailed only increments while the count is below maxRetries, the count
        // is at most 5 here, so a successful refresh replays the stored request. If retryAction is
        // null, nothing is invoked.
        if (success && retryCount<=maxRetries) {
            retryAction?.invoke()
        } else {
            retryCount=0
            view.onError(
                ErrorMessage(
                    true,
                    true,
                    Message(
                        userTitle = "Erro de Sessão",
                        userMessage = "Não foi possível recuperar a sessão.",
                        errorCode = HttpURLConnection.HTTP_UNAUTHORIZED
                    ))
            )
        }
    }


}
