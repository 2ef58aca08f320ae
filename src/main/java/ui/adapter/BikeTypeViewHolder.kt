/*
 * Caches the views of one bike-type row, taken once from an ItemBikeTypeBinding, so binding code
 * can reach the number and percent texts, both images and the three layouts directly; owner keeps
 * the MultiViewAdapter that built it.
 */
package ui.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapters.MultiViewAdapter
import app.ui.binding.ItemBikeTypeBinding

class BikeTypeViewHolder(
  val owner: MultiViewAdapter,
  binding: ItemBikeTypeBinding
) : RecyclerView.ViewHolder(binding.root) {

  val bikeNumberText: TextView = binding.textViewBikeNumber
  val percentText: TextView = binding.textNumberPercent
  val bikeImage: ImageView = binding.imageViewBike
  val batteryImage: ImageView = binding.imageViewBateria
  val kidsLayout: ConstraintLayout = binding.clBikeKids
  val electricLayout: ConstraintLayout = binding.clBikeEletrica
  val adultLayout: ConstraintLayout = binding.clBikeAdulta
}
