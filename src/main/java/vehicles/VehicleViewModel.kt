package vehicles

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import br.com.renvavex.plataformamobc.data.models.Vehicle

/** The vehicle picked in the vehicle list, shared by the activity's screens. */
class VehicleViewModel : ViewModel() {
    val selectedVehicle = MutableLiveData<Vehicle?>()
}
