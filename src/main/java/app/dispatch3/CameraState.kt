package app.dispatch3

import android.content.Context
import app.analytics.DeviceUtils
import disposables.DisposableBag

/**
 * The vehicle-list presenter f2/di/AppComponentBuilder.provideVehicleInteractor builds: the fragment
 * sets view and context, the builder its request bag and the vehicle interactor.
 */
class CameraState {
    lateinit var disposables: DisposableBag
    lateinit var vehicleInteractor: DeviceUtils
    var view: Any? = null
    var context: Context? = null
}
