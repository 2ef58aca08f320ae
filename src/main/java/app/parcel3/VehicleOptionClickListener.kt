/*
 * Dispatches a click on a vehicle card option by kind. Several kinds forward a CarAction to the
 * card's MapFragment callback, while kinds 4, 6 and any unlisted value open StreetViewActivity at
 * the vehicle's usage position. Kinds 5 and 10 toggle the route drawn on the map. card.isHidden
 * holds the shared route state and decides whether the next toggle requests directions or removes
 * the current polyline.
 */
package app.parcel3

import android.content.Intent
import android.os.RemoteException
import android.view.View
import app.car.CarAction
import app.map.MapFragment
import app.maps.proxy.PolylineProxy
import app.maps.proxy.RemoteCallProxy
import app.maps.proxy.RemoteFailure
import br.com.renvavex.plataformamobc.ui.activities.streetview.StreetViewActivity
import com.google.android.gms.maps.model.LatLng

class VehicleOptionClickListener(
    private val card: CarView,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                (card.buttonCallback as MapFragment).onVehicleModeSelected(card.vehicle, CarAction.CADASTRAR)
            }
            1 -> {
                (card.buttonCallback as MapFragment).onVehicleModeSelected(card.vehicle, CarAction.ATIVAR)
            }
            2 -> {
                (card.buttonCallback as MapFragment).onVehicleModeSelected(card.vehicle, CarAction.DESATIVAR)
            }
            3 -> {
                (card.buttonCallback as MapFragment).onVehicleModeSelected(card.vehicle, CarAction.RENOVAR)
            }
            4 -> {
                val ctx = card.context
                // The vehicle must be non-null; a null usage makes the click do nothing, while a
                // null longitude throws.
                card.vehicle!!.usage?.let { u ->
                    val latlng = LatLng(u.latitude, u.longitude!!)
                    val intent = Intent(ctx, StreetViewActivity::class.java)
                    // The position is passed as a Parcelable extra under the key latlng.
                    intent.putExtra("latlng", latlng)
                    ctx.startActivity(intent)
                }
            }
            5 -> {
                val hidden = card.isHidden
                val mapFragment = card.mapsFragment
                // When hidden, the flag is cleared first and then directions are requested from
                // the map fragment.
                if (hidden) {
                    card.isHidden = !hidden
                    mapFragment.requestDirections()
                } else {
                    val polyline = mapFragment.polyline
                    if (polyline != null) {
                        // Removes the drawn route through the maps remote delegate
                        try {
                            val delegate: RemoteCallProxy = polyline.delegate as PolylineProxy
                            // Sends transaction code 1 with a parcel obtained from the proxy; a
                            // RemoteException is rethrown wrapped in RemoteFailure with code 3.
                            delegate.transact(delegate.obtainParcel(), 1)
                        } catch (e: RemoteException) {
                            throw RemoteFailure(3, e)
                        }
                    }
                    // xor true flips the flag, so a false flag becomes true even when no polyline
                    // existed to remove.
                    card.isHidden = card.isHidden xor true
                }
            }
            6 -> {
                val ctx2 = card.context
                card.vehicle!!.usage?.let { u2 ->
                    val ll2 = LatLng(u2.latitude, u2.longitude!!)
                    val intent2 = Intent(ctx2, StreetViewActivity::class.java)
                    intent2.putExtra("latlng", ll2)
                    ctx2.startActivity(intent2)
                }
            }
            // Kinds 7, 8 and 9 repeat the actions of kinds 2 and 3.
            7 -> {
                (card.buttonCallback as MapFragment).onVehicleModeSelected(card.vehicle, CarAction.DESATIVAR)
            }
            8 -> {
                (card.buttonCallback as MapFragment).onVehicleModeSelected(card.vehicle, CarAction.RENOVAR)
            }
            9 -> {
                (card.buttonCallback as MapFragment).onVehicleModeSelected(card.vehicle, CarAction.RENOVAR)
            }
            10 -> {
                // Same toggle as kind 5 and shares card.isHidden with it, so a click on either one
                // flips the route state for both.
                val hidden = card.isHidden
                val mapFragment = card.mapsFragment
                if (hidden) {
                    card.isHidden = !hidden
                    mapFragment.requestDirections()
                } else {
                    val polyline = mapFragment.polyline
                    if (polyline != null) {
                        // Removes the drawn route through the maps remote delegate
                        try {
                            val delegate: RemoteCallProxy = polyline.delegate as PolylineProxy
                            delegate.transact(delegate.obtainParcel(), 1)
                        } catch (e: RemoteException) {
                            throw RemoteFailure(3, e)
                        }
                    }
                    card.isHidden = card.isHidden xor true
                }
            }
            else -> {
                // Any kind not matched above, such as 11 or -1, opens street view like kinds 4 and
                // 6.
                val ctx3 = card.context
                card.vehicle!!.usage?.let { u3 ->
                    val ll3 = LatLng(u3.latitude, u3.longitude!!)
                    val intent3 = Intent(ctx3, StreetViewActivity::class.java)
                    intent3.putExtra("latlng", ll3)
                    ctx3.startActivity(intent3)
                }
            }
        }
    }
}
