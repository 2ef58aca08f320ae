package app.parcel3

import android.view.View
import app.model.enums.CarAction
import br.com.renvavex.plataformamobc.data.models.Vehicle

/**
 * A bike card's button: [kind] 0 starts a trip (reads the bike's QR code), 1 changes the bike
 * (the vehicle screens), 2 buys plans, any other finishes the trip now.
 */
class VehicleClickListener(val card: CardItemContext, val vehicle: Vehicle, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val action = when (kind) {
            0 -> CarAction.READ_QR_CODE
            1 -> CarAction.COMPLAINT
            2 -> CarAction.BUY_PASS
            else -> CarAction.FINISH
        }
        card.buttonCallback.onVehicleModeSelected(vehicle, action)
    }
}
