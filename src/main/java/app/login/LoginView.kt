package app.login

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.VehicleResponse

/**
 * The vehicle screens as their presenter calls them: the list screen shows its loading and the
 * loaded vehicles, the new-vehicle form its loading and the created vehicle. A screen overrides
 * the calls it takes; the others do nothing there.
 */
interface LoginView {
    fun showError(error: ErrorMessage)

    fun showLoading(loading: Boolean) {}

    fun setLoading(loading: Boolean) {}

    fun onVehiclesLoaded(vehicleResponse: VehicleResponse) {}

    fun onVehicleCreated(vehicleResponse: VehicleResponse) {}
}
