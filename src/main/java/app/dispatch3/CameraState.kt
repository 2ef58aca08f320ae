package app.dispatch3

import android.content.Context
import app.analytics.DeviceUtils
import app.irregularity.contract.SessionListener
import app.login.LoginView
import app.network.RetrofitFactory
import app.network.VehicleApi
import app.request.CardRequest
import app.schedulers.SchedulerProvider
import app.ui.helpers.TimerUtils
import app.util.RequestSigner
import br.com.renvavex.plataformamobc.data.models.response.VehicleResponse
import disposables.DisposableBag
import io.reactivex.observers.DisposableObserver
import request.VehicleRequest

/**
 * The vehicle-list presenter f2/di/AppComponentBuilder.provideVehicleInteractor builds: the fragment
 * sets view and context, the builder its request bag and the vehicle interactor.
 */
class CameraState {
    lateinit var disposables: DisposableBag
    lateinit var vehicleInteractor: DeviceUtils
    var view: Any? = null
    var context: Context? = null

    /** Adds the form's vehicle (ws5); the new-vehicle screen gets the account's vehicles. */
    fun requestVehicle(request: VehicleRequest) = send("ws5", request.params) { (view as LoginView).onVehicleCreated(it) }

    /** Removes the vehicle (ws6); the list screen gets the vehicles left. */
    fun deleteVehicle(request: CardRequest) = send("ws6", request.params) { (view as LoginView).onVehiclesLoaded(it) }

    // Signs and posts the form; a gateway failure goes to the screen's session handling, an error block to showError.
    private fun send(code: String, params: Map<String, String>, done: (VehicleResponse) -> Unit) {
        val screen = view as LoginView
        screen.showLoading(true)
        val map = HashMap<String, String>()
        RequestSigner.putService(code, map)
        map.putAll(params)
        map["checksum"] = RequestSigner.sign(RequestSigner.join(map))
        val api = RetrofitFactory(context!!, 4).retrofit().create(VehicleApi::class.java)
        val observer = object : DisposableObserver<VehicleResponse>() {
            override fun onNext(t: VehicleResponse) {
                screen.showLoading(false)
                val error = t.response.error
                when {
                    !t.erro.isNullOrEmpty() -> (view as? SessionListener)?.onSessionError(t.erro!!)
                    error != null && error.isError -> screen.showError(error)
                    else -> done(t)
                }
            }
            override fun onError(e: Throwable) {
                screen.showLoading(false)
                screen.showError(TimerUtils.createEmptyErrorMessage(context!!))
            }
            override fun onComplete() {}
        }
        RequestSigner.observeOnMain(api.sendVehicle(map).subscribeOn(SchedulerProvider.io), "observeOn(...)").subscribe(observer)
        disposables.add(observer)
    }
}
