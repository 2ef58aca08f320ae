/*
 * Holds a city row for a BuyRateAdapter; the binding's root, header and body are cast, so other
 * view types throw ClassCastException at construction.
 */
package ui.adapter

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardBinding

class CityViewHolder(val owner: BuyRateAdapter, itemView: CardBinding) :
  RecyclerView.ViewHolder(itemView.root as ConstraintLayout) {

  val cityName: TextView = itemView.body as TextView
  val cityLayout: ConstraintLayout = itemView.header as ConstraintLayout
}
