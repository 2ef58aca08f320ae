/*
 * Handles clicks on a vehicle row in one of two modes, chosen by which constructor built the
 * listener. Mode 0 opens a removal dialog for the vehicle, targeted at the list fragment. Mode 1
 * publishes the vehicle to an activity-wide view model and navigates away. Both modes require the
 * adapter's fragment to be a VehicleListFragment, or the cast throws ClassCastException.
 */
package app.adapters

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import br.com.renvavex.plataformamobc.data.models.Vehicle
import dialogs.RemoveVehicleDialog
import app.login.VehicleListFragment
import vehicles.VehicleKeys
import vehicles.VehicleViewModel

class VehicleClickListener : View.OnClickListener {

    val adapter: MultiViewAdapter
    val item: Vehicle
    val mode: Int

    /**
     * Two-argument form: mode 0, the removal dialog.
     */
    constructor(adapter: MultiViewAdapter, vehicle: Vehicle) {
        this.mode = 0
        this.adapter = adapter
        this.item = vehicle
    }

    /**
     * Three-argument form: mode 1, selection and navigation; index is not stored.
     */
    constructor(adapter: MultiViewAdapter, index: Int, vehicle: Vehicle) {
        this.mode = 1
        this.adapter = adapter
        this.item = vehicle
    }

    override fun onClick(v: View) {
        when (this.mode) {
            // Ask for confirmation before removing the vehicle
            0 -> {
                val fragment = this.adapter.fragment as VehicleListFragment
                val vehicle = this.item
                // The list is a page of the vehicle tabs, so the dialog goes to the manager holding it.
                val supportFragmentManager = fragment.parentFragmentManager
                val dialog = RemoveVehicleDialog()
                val bundle = Bundle()
                bundle.putParcelable(VehicleKeys.VEHICLE, vehicle)
                dialog.arguments = bundle
                // The dialog reports back to the list fragment under removeRequestCode.
                dialog.setTargetFragment(fragment, fragment.removeRequestCode)
                dialog.targetFragment
                dialog.show(supportFragmentManager, "Remove_vehicle")
            }
            // Hand the vehicle to the shared view model and switch screens
            else -> {
                val fragment = this.adapter.fragment as VehicleListFragment
                val vehicle = this.item
                val supportFragmentManager = fragment.requireActivity().supportFragmentManager
                // Only the top back-stack entry is popped, and nothing happens when the stack is
                // empty.
                if (supportFragmentManager.backStackEntryCount > 0) {
                    fragment.requireActivity().supportFragmentManager.popBackStack()
                }
                val activity = fragment.requireActivity()
                // Scoping the view model to the activity lets other fragments of the same activity
                // get this instance and read selectedVehicle.
                val viewModel = ViewModelProvider(activity).get(VehicleViewModel::class.java)
                viewModel.selectedVehicle.value = vehicle
                // The vehicle is set before navigating, so the next screen finds it already in the
                // view model.
                fragment.main.navigateTo(2131362889)
            }
        }
    }
}
