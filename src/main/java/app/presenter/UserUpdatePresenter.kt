/*
 * Sends a user update request and retries it once after a session renewal. updateUser remembers
 * the request and a requestCode, turns on the indicator chosen by that code, signs the parameters
 * and subscribes a UserUpdateObserver. That observer reports back through setLoading, view and
 * handleError. A 503 code in handleError starts renewal through PresenterSession, and
 * onSessionRefreshed replays lastRequest with the same requestCode, while resentRequest stops a
 * second renewal for that request. context, view and appPreferenceHelper must be set before use.
 */
package app.presenter

import android.content.Context
import android.util.Log
import api.request.ApiService
import api.request.UserUpdateRequest
import io.reactivex.disposables.CompositeDisposable
import app.error2.ImageHelpers
import app.flags.FlagValueSupplier
import app.irregularity.contract.SessionListener
import app.json.types.PreferenceStore
import app.util.RequestSigner
import app.schedulers.SchedulerProvider
import session.PresenterSession
import services.ServiceErrors as TimerUtils
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import app.network.RetrofitFactory as G1_2
import java.util.HashMap

class UserUpdatePresenter() : SessionListener {
    lateinit var view: NewPasswordListener
    lateinit var context: Context
    val sessionManager = PresenterSession()
    lateinit var appPreferenceHelper: PreferenceStore
    /**
     * Chooses the indicator in setLoading: 0 means view.setLoading, any other value
     * view.setButtonEnabled. It is kept across a replay.
     */
    var requestCode = 0
    var lastRequest: UserUpdateRequest? = null
    /**
     * Holds the replayed request; a 503 while lastRequest is still this same object is shown
     * instead of renewed.
     */
    private var resentRequest: UserUpdateRequest? = null
    val disposables = CompositeDisposable()
    lateinit var userInteractor: FlagValueSupplier

    constructor(userInteractor: FlagValueSupplier) : this() {
        this.userInteractor = userInteractor
    }

    fun attachView(v: Any) {
        // Throws ClassCastException if v does not implement NewPasswordListener.
        view = v as NewPasswordListener
    }

    fun handleError(errorMessage: ErrorMessage) {
        val code = ImageHelpers.errorCode(errorMessage, "strError")
        // Loading stays on during renewal. The result arrives through onSessionRefreshed or
        // onSessionError. A 503 on the request resent after renewal is shown instead.
        if (code == 503 && lastRequest !== resentRequest) {
            Log.w("UserUpdatePresenter", "Erro 503: Tentando renovar sessão")
            setLoading(requestCode, true)
            // The session manager reports the renewal result back through this listener
            sessionManager.context = context
            sessionManager.view = this
            sessionManager.renewSession(appPreferenceHelper.getImei())
        } else {
            // Clearing lets a later 503 for a resubmitted request object renew again.
            resentRequest = null
            setLoading(requestCode, false)
            view.onError2(errorMessage)
        }
    }

    fun updateUser(updateUserRequest: UserUpdateRequest, code: Int) {
        // Stored before the call so handleError, showSessionError and a replay all use the same
        // indicator.
        requestCode = code
        lastRequest = updateUserRequest
        setLoading(code, true)
        val interactor = userInteractor
        val context = this.context
        val errorMessage = TimerUtils.createAlertMessage()
        val apiService = G1_2(context, 4).retrofit().create(ApiService::class.java)
        val params = HashMap<String, String>()

        RequestSigner.putMethod("ws27", params)
        RequestSigner.addChecksum(params, updateUserRequest.map, params, "checksum")

        val observable = RequestSigner.observeOnMain(
            apiService.fetchUser(params).subscribeOn(SchedulerProvider.background), "observeOn(...)")
        val observer = UserUpdateObserver(interactor, this, context, errorMessage)

        observable.subscribe(observer)
        disposables.add(observer)
    }

    override fun onSessionRefreshed(success: Boolean) {
        if (success) {
            // Set before updateUser reassigns lastRequest to the same object, which makes
            // lastRequest !== resentRequest false for a repeated 503.
            resentRequest = lastRequest
            lastRequest?.let { updateUser(it, requestCode) }
                ?: Log.e("UserUpdatePresenter", "Última requisição nula")
        } else {
            showSessionError("Não foi possível recuperar a sessão.")
        }
    }

    override fun onSessionError(errorMessage: String) {
        showSessionError(errorMessage)
    }

    fun showSessionError(errorMessage: String) {
        setLoading(requestCode, false)
        view.onError2(ErrorMessage(true, true, br.com.renvavex.plataformamobc.data.models.Message("Erro de Sessão", errorMessage, errorCode = 401)))
    }

    fun setLoading(code: Int, show: Boolean) {
        // Example: updateUser(req, 0) toggles view.setLoading, while updateUser(req, 2) passes the
        // same flag to view.setButtonEnabled.
        if (code == 0) view.setLoading(show)
        else view.setButtonEnabled(show)
    }
}
