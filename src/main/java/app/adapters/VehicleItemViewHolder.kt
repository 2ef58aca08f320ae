package app.adapters

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemVehicleBinding

/**
 * Unlike the status-block holders, these fields come from ItemVehicleBinding without casts, so
 * their types are checked at compile time.
 */
class VehicleItemViewHolder(
    val adapter: MultiViewAdapter,
    itemView: ItemVehicleBinding
) : RecyclerView.ViewHolder(itemView.root) {

    val dateText: TextView = itemView.tvDate
    val layout: ConstraintLayout = itemView.clLayout
    val plateNumberText: TextView = itemView.tvPlateNumber
    val vehicleImage: ImageView = itemView.ivVehicle
}
