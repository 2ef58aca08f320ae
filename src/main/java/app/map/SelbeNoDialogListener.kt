/*
 * Handles a dialog button for a vehicle; kind chooses what happens. Kind 0 fills userId from the
 * stored user and builds a DeviceSession from stored credentials and the vehicle's usage token. It
 * asks the presenter to open GPRS when a network is connected. Then it shows a new
 * StationMapListener for the vehicle's MAC and name, with the fragment as its listener. Any other
 * kind closes the dialog, stores the vehicle as pending and passes it to finishJourney.
 */
package app.map

import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.util.Log
import br.com.renvavex.plataformamobc.data.models.Vehicle
import model.DeviceSession
import stationmap.StationMapListener

/**
 * Kind 0 releases [vehicle] over GPRS and starts the Bluetooth unlock.
 * Any other kind finishes the journey of [vehicle].
 */
class SelbeNoDialogListener(
    val fragment: MapFragment,
    val vehicle: Vehicle?,
    val kind: Int
) : DialogInterface.OnClickListener {
    /**
     * Callback for dialog buttons.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                val user = fragment.preferences.user
                if (user != null) {
                    val token = user.globalId
                    if (token != null) {
                        fragment.userId = token
                    }
                }
                // If the vehicle or its usage is missing, the string template produces the text
                // "null" rather than an empty token.
                val usage = if (vehicle != null) vehicle.usage?.usageToken else null
                val userToken = "$usage"
                // An empty userToken falls back to accessToken. A null access token or IMEI
                // reaches DeviceSession as "".
                val accessToken = if (fragment.preferences.userToken == "") fragment.preferences.accessToken else fragment.preferences.userToken
                val id = fragment.userId
                val imei = fragment.preferences.imei
                val deviceSession = DeviceSession(imei ?: "", accessToken ?: "", userToken, id)
                try {
                    // Network failures here are only logged, so the Bluetooth dialog below still
                    // opens without GPRS.
                    val connMgr = fragment.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val networkInfo = connMgr.activeNetworkInfo
                    if (networkInfo != null && networkInfo.isConnected) {
                        fragment.presenterSelbeNo.openGprs(deviceSession)
                    }
                } catch (e: Exception) {
                    Log.e("Plataforma", "Error: ", e)
                }

                fragment.solbeZo = StationMapListener.create()
                fragment.solbeZo!!.listener = fragment
                if (fragment.solbeZo != null) {
                    fragment.solbeZo!!.mac = "" + vehicle!!.mac
                }
                if (fragment.solbeZo != null) {
                    fragment.solbeZo!!.vehicleName = "" + vehicle!!.name
                }
                if (fragment.solbeZo != null) {
                    fragment.solbeZo!!.show(fragment.requireActivity())
                }
                dialog!!.dismiss()
            }
            else -> {
                dialog!!.dismiss()
                fragment.pendingVehicle = vehicle
                fragment.finishJourney(vehicle!!, false)
            }
        }
    }
}
