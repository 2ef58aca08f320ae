/*
 * Loads three kinds of irregularity data (current, history and new) through signed Retrofit calls
 * and gives each answer to the view, which is cast to IrregularityHistoryView. Each fetch records
 * its request and kind as pending, signs headers with a fixed identifier and the request token,
 * and subscribes a callback that reports back to this presenter. The subscription is kept in
 * disposables. On the first 503, handleError asks sessionRenewer to renew the session, and a
 * successful renewal replays the pending request. sessionRenewalAttempted stops a second 503 in a
 * row from renewing again. view, context, appPreferenceHelper and irregularityInteractor are
 * lateinit and must be set before any fetch or error handling.
 */
package app.irregularity

import app.error2.ImageHelpers
import disposables.DisposableBag as a_2
import io.reactivex.android.schedulers.AndroidSchedulers
import android.util.Log
import app.base.BaseActivity
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message
import br.com.renvavex.plataformamobc.data.models.response.IrregularityHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.IrregularityNewResponse
import br.com.renvavex.plataformamobc.data.models.response.IrregularityResponse
import app.network.RetrofitFactory as G1_2
import app.util.RequestSigner
import services.ServiceErrors as TimerUtils
import app.analytics.NetworkHelper
import network.GetIrregularityRequest
import network.IrregularityApi
import app.json.types.PreferenceStore
import session.PresenterSession
import app.irregularity.contract.SessionListener
import java.util.HashMap

/**
 * The no-argument constructor leaves every lateinit unset; the secondary one sets only
 * irregularityInteractor.
 */
class IrregularityPresenter() : SessionListener {
    lateinit var irregularityInteractor: NetworkHelper
    lateinit var view: BaseActivity
    lateinit var context: BaseActivity
    lateinit var appPreferenceHelper: PreferenceStore
    /**
     * Every observer subscribed by the fetch methods is added here, so all of them can be disposed
     * together.
     */
    val disposables = a_2(0)
    /**
     * One renewer is reused for every renewal; handleError reassigns its context and listener each
     * time it starts one.
     */
    val sessionRenewer: PresenterSession = PresenterSession(3)

    /**
     * Typed Any, so the replay in onSessionRefreshed casts it back to GetIrregularityRequest.
     */
    var pendingRequest: Any? = null // Armazena a última requisição principal
    var pendingRequestType: IrregularityRequestType? = null // Tipo da última requisição principal
    /**
     * Set when a renewal starts and cleared by a successful load, a failed renewal, or an error
     * that is shown. Example: a 503 sets it and renews. The replayed request gets 503 again, so
     * the else branch shows that error and resets the flag.
     */
    private var sessionRenewalAttempted = false

    constructor(irregularityInteractor: NetworkHelper) : this() {
        this.irregularityInteractor = irregularityInteractor
    }

    fun handleError(error: ErrorMessage) {
        // Only a derived code of 503 starts renewal; every other code goes straight to the error
        // display.
        val errorCode = ImageHelpers.errorCode(error, "strError")
        // A 503 is treated as an expired session. The loading indicator stays on and no error is
        // shown while renewal runs. A 503 again on the replayed request is shown as an error.
        if (errorCode == 503 && !sessionRenewalAttempted) {
            sessionRenewalAttempted = true
            Log.w("IrregularityPresenter", "Erro 503: Tentando renovar sessão")
            (view as IrregularityHistoryView).showLoading(true)
            sessionRenewer.apply {
                this.context = this@IrregularityPresenter.context
                // Registered as the listener, so onSessionRefreshed or onSessionError runs when renewal
                // ends.
                this.listener = this@IrregularityPresenter // Usa este presenter como listener
                // Renewal is keyed on the imei held in preferences.
                renewSession(this@IrregularityPresenter.appPreferenceHelper.imei)
            }
        } else {
            sessionRenewalAttempted = false
            (view as IrregularityHistoryView).showLoading(false)
            (view as IrregularityHistoryView).showError(error)
        }
    }

    fun fetchIrregularity(request: GetIrregularityRequest) {
        (this.view as IrregularityHistoryView).showLoading(true)

        // Recorded before the call so that a 503 answer can be replayed by onSessionRefreshed.
        pendingRequest = request // Armazena a requisição original
        pendingRequestType = IrregularityRequestType.IRREGULARITY

        val interactor = irregularityInteractor
        val activity = context
        val message = TimerUtils.createAlertMessage()

        // A new Retrofit service is built on every fetch.
        val service = G1_2(activity, 4).retrofit()
            .create(IrregularityApi::class.java) as IrregularityApi

        val headers = HashMap<String, String>()

        // Adds the parameters for this endpoint identifier first, so the checksum computed next
        // covers the filled headers together with the request token.
        RequestSigner.addParams(
            "ws54",
            headers
        )

        RequestSigner.putChecksum(headers, request.token, headers, "checksum")

        // Answers are observed on the Android main thread, so the callback can update the view
        // directly.
        val apiCall = RequestSigner.observeOnMainThread(service.getIrregularity(headers).observeOn(AndroidSchedulers.mainThread()), "observeOn(...)")

        // The callback reports back to this presenter as listener, which leads to
        // onIrregularityLoaded or handleError.
        val observer = IrregularityResponseCallback(
            presenter = interactor,
            listener = this@IrregularityPresenter,
            context = activity,
            errorMessage = message
        )
        apiCall.subscribe(observer)

        // The observer is both the subscriber and the Disposable that gets kept.
        disposables.add(observer)
    }

    /**
     * Same flow as fetchIrregularity, but using the history endpoint, its callback and its pending
     * type.
     */
    fun fetchIrregularityHistory(request: GetIrregularityRequest) {
        (this.view as IrregularityHistoryView).showLoading(true)

        pendingRequest = request // Armazena a requisição original
        pendingRequestType = IrregularityRequestType.IRREGULARITY_HISTORY

        val interactor = irregularityInteractor
        val activity = context
        val message = TimerUtils.createAlertMessage()

        val service = G1_2(activity, 4).retrofit()
            .create(IrregularityApi::class.java) as IrregularityApi

        val headers = HashMap<String, String>()
        RequestSigner.addParams(
            "ws72",
            headers
        )

        RequestSigner.putChecksum(headers, request.token, headers, "checksum")

        val apiCall = RequestSigner.observeOnMainThread(service.getIrregularityHistory(headers).observeOn(AndroidSchedulers.mainThread()), "observeOn(...)")

        val observer = IrregularityHistoryResponseCallback(
            presenter = interactor,
            listener = this@IrregularityPresenter,
            context = activity,
            errorMessage = message
        )
        apiCall.subscribe(observer)

        disposables.add(observer)
    }

    /**
     * Same flow again, for the new-irregularity endpoint, its callback and its pending type.
     */
    fun fetchIrregularityNew(request: GetIrregularityRequest) {
        (this.view as IrregularityHistoryView).showLoading(true)

        pendingRequest = request // Armazena a requisição original
        pendingRequestType = IrregularityRequestType.IRREGULARITY_NEW

        val interactor = irregularityInteractor
        val activity = context
        val message = TimerUtils.createAlertMessage()

        val service = G1_2(activity, 4).retrofit()
            .create(IrregularityApi::class.java) as IrregularityApi

        val headers = HashMap<String, String>()

        RequestSigner.addParams(
            "ws69",
            headers
        )

        RequestSigner.putChecksum(headers, request.token, headers, "checksum")

        val apiCall = RequestSigner.observeOnMainThread(service.getIrregularityNew(headers).observeOn(AndroidSchedulers.mainThread()), "observeOn(...)")

        val observer = IrregularityNewResponseCallback(
            presenter = interactor,
            listener = this@IrregularityPresenter,
            context = activity,
            errorMessage = message
        )
        apiCall.subscribe(observer)

        disposables.add(observer)
    }

    fun handleSessionExpired(message: String) {
        // Ends any renewal and shows the given message as a session error with code 401, whatever
        // caused it.
        sessionRenewalAttempted = false
        (view as IrregularityHistoryView).showLoading(false)
        (view as IrregularityHistoryView).showError(
            ErrorMessage(
                true, true, message = Message(
                    userTitle = "Erro de Sessão", userMessage = message, errorCode = 401
                )
            )
        )
    }

    /** The answers the callbacks deliver: loading off, then the view shows them. */
    fun onIrregularityLoaded(response: Any?) {
        // Clearing the flag on success lets a later 503 start a fresh renewal.
        sessionRenewalAttempted = false
        (view as IrregularityHistoryView).showLoading(false)
        (view as IrregularityHistoryView).showIrregularity(response as IrregularityResponse)
    }

    fun onIrregularityHistoryLoaded(response: Any?) {
        sessionRenewalAttempted = false
        (view as IrregularityHistoryView).showLoading(false)
        (view as IrregularityHistoryView).showIrregularityHistory(response as IrregularityHistoryResponse)
    }

    fun onIrregularityNewLoaded(response: Any?) {
        sessionRenewalAttempted = false
        (view as IrregularityHistoryView).showLoading(false)
        (view as IrregularityHistoryView).showNewIrregularity(response as IrregularityNewResponse)
    }

    /**
     * Called by sessionRenewer when renewal ends. On true, the pending request goes back through
     * its own fetch method, which records it as pending again while the flag stays set.
     */
    override fun onSessionRefreshed(sessionRefreshed: Boolean) {
        if (sessionRefreshed) {
            (view as IrregularityHistoryView).showLoading(true)
            when (pendingRequestType) {
                IrregularityRequestType.IRREGULARITY -> fetchIrregularity(pendingRequest as GetIrregularityRequest)
                IrregularityRequestType.IRREGULARITY_NEW -> fetchIrregularityNew(pendingRequest as GetIrregularityRequest)
                IrregularityRequestType.IRREGULARITY_HISTORY -> fetchIrregularityHistory(pendingRequest as GetIrregularityRequest)
                // With no pending kind, the failure is only logged; the loading indicator turned
                // on above stays on.
                null -> Log.e("IrregularityPresenter", "Tipo da última requisição é nulo.")
            }
        } else {
            // A renewal that reports false is shown as a session error with a fixed message.
            handleSessionExpired("Não foi possível recuperar a sessão.")
        }
    }

    override fun onSessionError(msg: String) {
        // A renewal error takes the same session-expired path, using the renewer's own message.
        handleSessionExpired(msg)
    }
}
