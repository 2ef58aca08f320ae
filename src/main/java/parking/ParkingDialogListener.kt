package parking

import android.content.Context
import android.net.ConnectivityManager
import androidx.viewbinding.ViewBinding
import app.map.MapFragment
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.data.network.activateparking.ActivateParkingRequest
import databinding.ActiveCarFrontBinding
import databinding.ParkingItemBinding
import dialogs.ErrorDialog
import dialogs.DialogButtonListener
import dialogs.DialogButtonType
import kotlin.jvm.internal.Ref

/**
 * The yes of the deactivate-parking dialog (kind 2): the card's buttons are disabled (the answer,
 * onParkingActivated, enables them again) and the vehicle's parking is deactivated (ws20).
 */
class ParkingDialogListener(
    val fragment: MapFragment,
    val page: ViewBinding,
    val vehicle: Ref.ObjectRef<Vehicle?>,
    val kind: Int
) : DialogButtonListener {

    override fun onClick(dialog: ErrorDialog, which: DialogButtonType) {
        dialog.dismiss()
        // The card's finish/renew buttons wait for the answer.
        when (page) {
            is ActiveCarFrontBinding -> {
                page.primaryAction.isEnabled = false
                page.secondaryAction.isEnabled = false
            }
            is ParkingItemBinding -> page.primaryAction.isEnabled = false
        }
        val preferences = fragment.preferences
        val vehicle = vehicle.element
        val request = ActivateParkingRequest.DeactivateParkingRequest(
            mapOf(
                "usageToken" to vehicle?.usage?.usageToken.toString(),
                "vehicleToken" to vehicle?.vehicleToken.orEmpty(),
                "userToken" to (if (preferences.getUserIdValue() == "") preferences.getDefaultUserId() else preferences.getUserIdValue()).orEmpty(),
                "globalid" to fragment.userId
            )
        )
        // Offline nothing is sent.
        val cm = fragment.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (cm.activeNetworkInfo?.isConnected == true) {
            fragment.presenterActivedPark.deactivateParking(request)
        } else {
            // No answer comes to enable the card's buttons again, so they are enabled here.
            when (page) {
                is ActiveCarFrontBinding -> {
                    page.primaryAction.isEnabled = true
                    page.secondaryAction.isEnabled = true
                }
                is ParkingItemBinding -> page.primaryAction.isEnabled = true
            }
        }
    }
}
