package ui.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapters.MultiViewAdapter
import app.ui.binding.ItemRateVehicleBinding

/**
 * The row root is primaryButton, not the binding root. It and every cast field below need the
 * stated widget types, or construction throws ClassCastException.
 */
class RateViewHolder(val owner: MultiViewAdapter, itemView: ItemRateVehicleBinding) :
  RecyclerView.ViewHolder(itemView.root as ConstraintLayout) {

  val ratePrice: TextView = itemView.tvRatePrice as TextView
  val cityName: TextView = itemView.tvCityName
  val cityTitle: TextView = itemView.tvCityTitle as TextView
  val vehicleImage: ImageView = itemView.ivVehicle as ImageView
  val rateLayout: ConstraintLayout = itemView.clRate as ConstraintLayout
  val czadText: TextView = itemView.tvCzad
  val totalLabel: TextView = itemView.tvTotalLabel as TextView
  val discountLabel: TextView = itemView.tvDiscountLabel
  val helpIcon: AppCompatImageView = itemView.ivHelp as AppCompatImageView
}
