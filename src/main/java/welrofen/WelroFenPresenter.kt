/*
 * Sends the four card calls (list, add, delete and import) and handles their errors, renewing the
 * session when a call fails with code 503. Each call turns loading on and records its request and
 * operation. It then fills a parameter map with a service code and the request data, and
 * subscribes a WelroFenObserver on the main thread. The observer returns errors to handleError. A
 * 503 there starts PresenterSession with this presenter as its listener, and onSessionRefreshed
 * replays the recorded call once after a successful renewal. The view, context, interactor and
 * appPreferenceHelper must be set before any call.
 */
package welrofen

import android.util.Log
import session.PresenterSession
import app.base.BaseActivity
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message
import br.com.renvavex.plataformamobc.data.network.welrofen.WelroFenRequest.AddWelroFenRequest
import br.com.renvavex.plataformamobc.data.network.welrofen.WelroFenRequest.DeleteWelroFenRequest
import br.com.renvavex.plataformamobc.data.network.welrofen.WelroFenRequest.ListWelroFenRequest
import br.com.renvavex.plataformamobc.data.network.welrofen.WelroFenService
import app.network.RetrofitFactory as G1_2
import disposables.DisposableBag
import app.json.types.PreferenceStore
import app.util.RequestSigner as RequestHelpers
import app.schedulers.SchedulerProvider
import services.ServiceErrors
import app.util.RequestSigner as ServiceParams
import app.irregularity.contract.SessionListener

class WelroFenPresenter : SessionListener {


    /**
     * Must be set by the one-argument constructor, or assigned directly, before any card call; the
     * no-argument constructor leaves it unset.
     */
    lateinit var interactor: WelroFenInteractor
    /**
     * Holds each call's subscription so that dispose can cancel them together.
     */
    private val compositeDisposable = DisposableBag(0)
    private val sessionManager = PresenterSession(3)
    lateinit var context: BaseActivity
    lateinit var view: WelroFenView
    lateinit var appPreferenceHelper: PreferenceStore
    /**
     * Only the latest call is kept. Each card method overwrites it, so a renewal replays the most
     * recent request.
     */
    private var pendingRequest: Any? = null
    /**
     * Chooses which method replays pendingRequest; it stays null until the first card call.
     */
    private var lastOperation: WelroFenOperation? = null
    /**
     * Set to pendingRequest just before a replay and compared by identity in handleError; it is
     * cleared whenever an error is shown.
     */
    private var resentRequest: Any? = null


    constructor(){}

    constructor(interactor: WelroFenInteractor){
        this.interactor = interactor
    }


    fun attachView(view: WelroFenView) {
        this.view = view
    }

    /**
     * Drops the card calls and the session renewal still running, so none reaches a closed screen.
     * The screens call it when they are destroyed.
     */
    fun dispose() {
        compositeDisposable.clear()
        sessionManager.dispose()
    }

    /**
     * Example: listCards(r) fails with 503 while resentRequest is null, so renewal starts. On
     * success, resentRequest and pendingRequest both become r and listCards(r) is sent again. A
     * second 503 now matches and goes to onError2.
     */
    fun handleError(errorMessage: ErrorMessage){

        //Check if error is session expired
        when{
            // Loading stays on during renewal. It is ended by the replayed call or by
            // showSessionError. A 503 on the call replayed after renewal is shown instead.
            errorMessage.message?.errorCode == 503 && pendingRequest !== resentRequest -> {
                Log.w("WelroFenPresenter", "Erro 503: Tentando renovar sessão")
                view.setLoading(true)
                // The session helper gets the screen context and this presenter as its listener
                // before startSession runs with the stored imei.
                sessionManager.apply {
                    this.context = this@WelroFenPresenter.context
                    this.view = this@WelroFenPresenter
                }.startSession(appPreferenceHelper.imei)
            }
            else ->{
                // Clearing it lets a later, new call be renewed again after its own 503.
                resentRequest = null
                view.setLoading(false)
                view.onError2(errorMessage)
            }
        }
    }

    /**
     * The request is recorded before sending, so that a 503 reply can replay it after renewal.
     */
    fun addCard(request: AddWelroFenRequest){

        view.setLoading(true)

        //Salva a request e define o tipo
        pendingRequest = request
        lastOperation = WelroFenOperation.ADD

        val interactor = this.interactor

        val context = this.context

        // A fresh alert is made for each call, because WelroFenObserver.onError rewrites its
        // userMessage.
        val errorMessageForServices = ServiceErrors.createAlertMessage()

        val service = G1_2(context, 4).retrofit().create(WelroFenService::class.java)
        val params = HashMap<String, String>()
        // Only the service code differs between the four card calls; the rest of this sequence
        // repeats in each of them.
        ServiceParams.addServiceCode("ws78", params)
        RequestHelpers.putPayload(params, request.data, params, "checksum")

        // Results are observed on the main thread because the observer and the interactor update
        // the view.
        val disposable = service
            .send(params)
            .observeOn(SchedulerProvider.mainThread)
            .subscribeWith(
                WelroFenObserver(
                    interactor, this, interactor::showResponse,
                    context,
                    errorMessageForServices
                )
            )
        compositeDisposable.add(disposable)
    }

    /**
     * Same sequence as addCard, with its own service code and operation, so a renewal replays a
     * delete.
     */
    fun deleteCard(request: DeleteWelroFenRequest){

        view.setLoading(true)

        //Salva a request e define o tipo
        pendingRequest = request
        lastOperation = WelroFenOperation.DELETE

        val interactor = this.interactor

        val context = this.context

        val errorMessageForServices = ServiceErrors.createAlertMessage()

        val service = G1_2(context, 4).retrofit().create(WelroFenService::class.java)
        val params = HashMap<String, String>()
        ServiceParams.addServiceCode("ws79", params)
        RequestHelpers.putPayload(params, request.data, params, "checksum")

        val disposable = service
            .send(params)
            .observeOn(SchedulerProvider.mainThread)
            .subscribeWith(
                WelroFenObserver(
                    interactor, this, interactor::showResponse,
                    context,
                    errorMessageForServices
                )
            )
        compositeDisposable.add(disposable)
    }

    /**
     * Reached from the list screen's import click, which checks connectivity first; a 503 replay
     * calls it again with the same request.
     */
    fun importCard(request: AddWelroFenRequest){

        view.setLoading(true)

        //Salva a request e define o tipo
        pendingRequest = request
        lastOperation = WelroFenOperation.IMPORT

        val interactor = this.interactor

        val context = this.context

        val errorMessageForServices = ServiceErrors.createAlertMessage()

        val service = G1_2(context, 4).retrofit().create(WelroFenService::class.java)
        val params = HashMap<String, String>()
        ServiceParams.addServiceCode("ws80", params)
        RequestHelpers.putPayload(params, request.data, params, "checksum")

        val disposable = service
            .send(params)
            .observeOn(SchedulerProvider.mainThread)
            .subscribeWith(
                WelroFenObserver(
                    interactor, this, interactor::showResponse,
                    context,
                    errorMessageForServices
                )
            )
        compositeDisposable.add(disposable)
    }

    /**
     * Same sequence for listing; a successful reply reaches the view through onWelroFenLoaded.
     */
    fun listCards(request: ListWelroFenRequest){
        view.setLoading(true)

        //Salva a request e define o tipo
        pendingRequest = request
        lastOperation = WelroFenOperation.LIST

        val interactor = this.interactor

        val context = this.context

        val errorMessageForServices = ServiceErrors.createAlertMessage()

        val service = G1_2(context, 4).retrofit().create(WelroFenService::class.java)
        val params = HashMap<String, String>()
        ServiceParams.addServiceCode("ws77", params)
        RequestHelpers.putPayload(params, request.data, params, "checksum")

        val disposable = service
            .send(params)
            .observeOn(SchedulerProvider.mainThread)
            .subscribeWith(
                WelroFenObserver(
                    interactor, this, interactor::showResponse,
                    context,
                    errorMessageForServices
                )
            )
        compositeDisposable.add(disposable)
    }

    /**
     * Ends loading and shows a fixed code 401 error carrying the given text. It runs when renewal
     * fails or reports an error.
     */
    fun showSessionError(errorMessage: String) {
        view.setLoading(false)
        view.onError2(
            ErrorMessage(
                isError = true,
                show = true,
                message = Message(
                    userTitle = "Erro de Sessão",
                    userMessage = errorMessage,
                    errorCode = 401,
                )
            )
        )
    }
    override fun onSessionError(error: String) {
        showSessionError(error)
    }

    override fun onSessionRefreshed(success: Boolean) {
        if (success) {
            // Sessão renovada, reexecute a última requisição
            view.setLoading(true)

            // ADD and IMPORT both carry an AddWelroFenRequest. Each branch records the pending
            // request again before sending; a 503 on this replay is shown, not renewed again.
            resentRequest = pendingRequest
            // With no recorded operation, nothing is sent and only a log line is written.
            when (lastOperation) {
                WelroFenOperation.ADD -> addCard(pendingRequest as AddWelroFenRequest)
                WelroFenOperation.IMPORT -> importCard(pendingRequest as AddWelroFenRequest)
                WelroFenOperation.DELETE -> deleteCard(pendingRequest as DeleteWelroFenRequest)
                WelroFenOperation.LIST -> listCards(pendingRequest as ListWelroFenRequest)
                else -> Log.e("WelroFenPresenter", "Última requisição nula")
            }
        } else {
            // Sessão não renovada, exiba um erro
            showSessionError("Não foi possível recuperar a sessão.")
        }
    }

}
