package app.adapters

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.ContentBinding
import com.google.android.material.card.MaterialCardView

/**
 * Field names differ from binding names: titleView holds the mark and recyclerView holds the name
 * text. Other view types make the casts throw.
 */
class VehicleViewHolder(
    val adapter: VehicleAdapter,
    itemBinding: ContentBinding
) : RecyclerView.ViewHolder(itemBinding.root as ConstraintLayout) {

    val mark: ImageView = itemBinding.titleView as ImageView
    val name: TextView = itemBinding.recyclerView as TextView
    val car: ImageView = itemBinding.imageView as ImageView
    val newVehicleCard: MaterialCardView = itemBinding.cardView as MaterialCardView
}
