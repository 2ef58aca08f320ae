package ui.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapters.MultiViewAdapter
import app.ui.binding.ItemBikeTypeBinding

/**
 * Each cast below throws ClassCastException at construction if the layout uses a different widget
 * type.
 */
class BikeTypeViewHolder(
  val owner: MultiViewAdapter,
  binding: ItemBikeTypeBinding
) : RecyclerView.ViewHolder(binding.root as ConstraintLayout) {

  val bikeNumberText: TextView = binding.textViewBikeNumber as TextView
  val percentText: TextView = binding.textNumberPercent
  val bikeImage: ImageView = binding.imageViewBike as ImageView
  val batteryImage: ImageView = binding.imageViewBateria as ImageView
  val kidsLayout: ConstraintLayout = binding.clBikeKids as ConstraintLayout
  val electricLayout: ConstraintLayout = binding.clBikeEletrica as ConstraintLayout
  val adultLayout: ConstraintLayout = binding.clBikeAdulta as ConstraintLayout
}
