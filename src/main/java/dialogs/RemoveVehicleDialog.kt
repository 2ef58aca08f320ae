package dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.ui.helpers.IntentKeys
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.Vehicle
import vehicles.VehicleKeys

/**
 * Asks to remove the vehicle in its arguments (VehicleKeys.VEHICLE); yes hands it back to the target
 * fragment under its request code (the list then removes it at the server, ws6).
 */
class RemoveVehicleDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val vehicle = requireArguments().getParcelable<Vehicle>(VehicleKeys.VEHICLE)
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.remove_vehicle_title)
            .setMessage(getString(R.string.remove_vehicle_message, vehicle?.licensePlate))
            .setPositiveButton(R.string.button_yes_title) { _, _ ->
                targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, Intent().putExtra(IntentKeys.EXTRA_VEHICLE, vehicle))
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }
}
