/*
 * Runs three password server calls and retries the last one once after a session renewal. Each of
 * newPassword, validateCode and changePassword shows progress and stores the request and its
 * PasswordMode. It then signs a parameter map, subscribes a callback built with this presenter and
 * adds that callback to disposables. When handleError sees code 503 for a request not yet resent,
 * PresenterSession renews the session, and onSessionRefreshed replays the stored request. view,
 * context and appPreferenceHelper are lateinit and must be set before any request or error is
 * handled.
 */
package app.presenter

import android.util.Log
import api.request.ApiService
import app.codec.CodecFactory
import io.reactivex.disposables.CompositeDisposable
import app.error2.ImageHelpers
import app.irregularity.contract.SessionListener
import app.json.types.PreferenceStore
import app.util.RequestSigner
import app.schedulers.SchedulerProvider
import session.PresenterSession
import services.ServiceErrors as TimerUtils
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import api.request.LoginRequest
import api.request.PasswordRequest
import api.request.ValidateCodeRequest
import br.com.renvavex.plataformamobc.ui.activities.login.NewPasswordActivity
import app.network.RetrofitFactory as G1_2
import java.util.HashMap

/**
 * Implements SessionListener so that sessionManager, given this presenter as its view, can report
 * renewal results back here.
 */
class NewPasswordPresenter() : SessionListener {
    lateinit var view: NewPasswordActivity
    lateinit var context: NewPasswordActivity
    lateinit var appPreferenceHelper: PreferenceStore
    var lastRequest: Any? = null
    var lastRequestType: PasswordMode? = null
    /**
     * Identity marker for the request replayed after a renewal; while it is the same object as
     * lastRequest, a further 503 is shown rather than renewed again.
     */
    private var resentRequest: Any? = null
    val sessionManager = PresenterSession()

    val disposables = CompositeDisposable()

    lateinit var newPasswordInteractor: CodecFactory

    /**
     * Only this constructor sets newPasswordInteractor; an instance made with the no-argument
     * constructor throws on its first request unless the property is assigned.
     */
    constructor(interactor: CodecFactory) : this() {
        newPasswordInteractor = interactor
    }

    fun handleError(errorMessage: ErrorMessage) {
        val code = errorMessage.message.errorCode
        // Example: request A fails with 503 while resentRequest is null, so renewal starts;
        // onSessionRefreshed sets resentRequest to A and replays it, and if A fails with 503
        // again, A === A sends the error to the view.
        if (code == 503 && lastRequest !== resentRequest) {
            Log.w("NewPasswordPresenter", "Erro 503: Tentando renovar sessão")
            view.showProgress(true)
            // The session manager reports the renewal result back through this listener
            sessionManager.context = context
            sessionManager.view = this
            sessionManager.renewSession(appPreferenceHelper.getImei())
            return
        }
        // Cleared so that a later 503, even for the same request object, may trigger renewal
        // again.
        resentRequest = null
        view.showProgress(false)
        view.showError(errorMessage)
    }

    fun newPassword(loginRequest: LoginRequest) {
        view.showProgress(true)
        // Recorded before the call so onSessionRefreshed can replay it with the matching cast.
        lastRequest = loginRequest
        lastRequestType = PasswordMode.NEW_PASSWORD
        val interactor = newPasswordInteractor
        val context = this.context

        val errorMessage = TimerUtils.createAlertMessage()
        val apiService = G1_2(context, 4).retrofit().create(ApiService::class.java)
        val params = HashMap<String, String>()

        // Each request kind uses its own method id; the request fields reach the call only through
        // the map passed to addChecksum.
        RequestSigner.putMethod("ws58", params)
        RequestSigner.addChecksum(params, loginRequest.map, params, "checksum")

        val observable = RequestSigner.observeOnMain(
            apiService.requestNewPassword(params).subscribeOn(SchedulerProvider.background), "observeOn(...)")
        val observer = NewPasswordCallback(interactor, this, context, errorMessage)

        observable.subscribe(observer)
        disposables.add(observer)
    }

    fun validateCode(tokenValidationRequest: ValidateCodeRequest) {
        view.showProgress(true)
        lastRequest = tokenValidationRequest
        lastRequestType = PasswordMode.VALIDATE_CODE
        val interactor = newPasswordInteractor
        val context = this.context

        val errorMessage = TimerUtils.createAlertMessage()
        val apiService = G1_2(context, 4).retrofit().create(ApiService::class.java)
        val params = HashMap<String, String>()

        RequestSigner.putMethod("ws59", params)
        RequestSigner.addChecksum(params, tokenValidationRequest.map, params, "checksum")

        val observable = RequestSigner.observeOnMain(
            apiService.validateCode(params).subscribeOn(SchedulerProvider.background), "observeOn(...)")
        val observer = ValidateCodeCallback(interactor, this, context, errorMessage)

        observable.subscribe(observer)
        disposables.add(observer)
    }

    fun changePassword(resetPasswordRequest: PasswordRequest) {
        view.showProgress(true)
        lastRequest = resetPasswordRequest
        lastRequestType = PasswordMode.CHANGE_PASSWORD
        val interactor = newPasswordInteractor
        val context = this.context

        val errorMessage = TimerUtils.createAlertMessage()
        val apiService = G1_2(context, 4).retrofit().create(ApiService::class.java)
        val params = HashMap<String, String>()

        RequestSigner.putMethod("ws60", params)
        RequestSigner.addChecksum(params, resetPasswordRequest.map, params, "checksum")

        val observable = RequestSigner.observeOnMain(
            apiService.changePassword(params).subscribeOn(SchedulerProvider.background), "observeOn(...)")
        val observer = ChangePasswordCallback(interactor, this, context, errorMessage)

        observable.subscribe(observer)
        disposables.add(observer)
    }

    override fun onSessionRefreshed(success: Boolean) {
        if (success) {
            // Set before the replay, which reassigns lastRequest to the same object, so the
            // identity check in handleError blocks a second renewal.
            resentRequest = lastRequest
            when (lastRequestType) {
                PasswordMode.NEW_PASSWORD -> newPassword(lastRequest as LoginRequest)
                PasswordMode.VALIDATE_CODE -> validateCode(lastRequest as ValidateCodeRequest)
                PasswordMode.CHANGE_PASSWORD -> changePassword(lastRequest as PasswordRequest)
                null -> Log.e("NewPasswordPresenter", "Última requisição nula")
            }
        } else {
            showSessionError("Não foi possível recuperar a sessão.")
        }
    }

    override fun onSessionError(errorMessage: String) {
        showSessionError(errorMessage)
    }

    fun showSessionError(errorMessage: String) {
        view.showProgress(false)
        // Session failures use code 401 and go straight to the view, never back through the 503
        // renewal path in handleError.
        view.showError(ErrorMessage(true, true, br.com.renvavex.plataformamobc.data.models.Message("Erro de Sessão", errorMessage, errorCode = 401)))
    }
}
