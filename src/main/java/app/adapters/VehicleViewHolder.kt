/*
 * Exposes the typed views of ItemVehicleTypeBinding to VehicleAdapter, which sets the icon, mark
 * color and name through them and attaches the kind 0 click listener to newVehicleCard.
 */
package app.adapters

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemVehicleTypeBinding
import com.google.android.material.card.MaterialCardView

/**
 * Holds the views of a vehicle type row.
 */
class VehicleViewHolder(
    val adapter: VehicleAdapter,
    itemBinding: ItemVehicleTypeBinding
) : RecyclerView.ViewHolder(itemBinding.root) {

    /**
     * The background color of the mark shows whether the row is active.
     */
    val mark: ImageView = itemBinding.ivMark
    val name: TextView = itemBinding.tvVehicleName
    val car: ImageView = itemBinding.ivCar
    val newVehicleCard: MaterialCardView = itemBinding.cvNewVehicle
}
