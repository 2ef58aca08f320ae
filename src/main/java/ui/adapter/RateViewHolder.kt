/*
 * Caches the nine views of one vehicle rate row from an ItemRateVehicleBinding, so that prices,
 * labels and images can be set without repeated lookups; owner records which MultiViewAdapter
 * created the holder.
 */
package ui.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapters.MultiViewAdapter
import app.ui.binding.ItemRateVehicleBinding

class RateViewHolder(val owner: MultiViewAdapter, itemView: ItemRateVehicleBinding) :
  RecyclerView.ViewHolder(itemView.root) {

  val ratePrice: TextView = itemView.tvRatePrice
  val cityName: TextView = itemView.tvCityName
  val cityTitle: TextView = itemView.tvCityTitle
  val vehicleImage: ImageView = itemView.ivVehicle
  val rateLayout: ConstraintLayout = itemView.clRate
  val czadText: TextView = itemView.tvCzad
  val totalLabel: TextView = itemView.tvTotalLabel
  val discountLabel: TextView = itemView.tvDiscountLabel
  val helpIcon: AppCompatImageView = itemView.ivHelp
}
