/*
 * Forwards a click to the card's MapFragment callback with the card's vehicle and the CarAction
 * held in actionRef. Both mode branches make the same call.
 */
package app.parcel3

import android.view.View
import app.car.CarAction
import app.map.MapFragment
import kotlin.jvm.internal.Ref

class VehicleActionClickListener(
    private val card: CarView,
    private val actionRef: Ref.ObjectRef<Any?>,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            // actionRef.element is read at click time, so it must hold a CarAction by then or the
            // cast throws.
            0 -> { (card.buttonCallback as MapFragment).onVehicleModeSelected(card.vehicle, actionRef.element as CarAction) }
            else -> { (card.buttonCallback as MapFragment).onVehicleModeSelected(card.vehicle, actionRef.element as CarAction) }
        }
    }
}
