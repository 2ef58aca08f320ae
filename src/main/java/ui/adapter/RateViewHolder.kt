package ui.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapters.MultiViewAdapter
import app.ui.binding.SettingsBinding

/**
 * The row root is primaryButton, not the binding root. It and every cast field below need the
 * stated widget types, or construction throws ClassCastException.
 */
class RateViewHolder(val owner: MultiViewAdapter, itemView: SettingsBinding) :
  RecyclerView.ViewHolder(itemView.primaryButton as ConstraintLayout) {

  val ratePrice: TextView = itemView.caption as TextView
  val cityName: TextView = itemView.summary
  val cityTitle: TextView = itemView.label as TextView
  val vehicleImage: ImageView = itemView.toggle as ImageView
  val rateLayout: ConstraintLayout = itemView.secondaryButton as ConstraintLayout
  val czadText: TextView = itemView.title
  val totalLabel: TextView = itemView.hint as TextView
  val discountLabel: TextView = itemView.subtitle
  val helpIcon: AppCompatImageView = itemView.icon as AppCompatImageView
}
