/*
 * Caches the icon, title, description, help icon and rate layout views of a payment card row, and
 * keeps the adapter as an optional listener for code that binds the row.
 */
package ui.adapter

import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.adapters.MultiViewAdapter
import app.ui.binding.ItemPaymentCardBinding


/**
 * The listener is nullable, so each use must handle null.
 */
class PaymentCardViewHolder(val listener: MultiViewAdapter?, itemView: ItemPaymentCardBinding) :
    RecyclerView.ViewHolder(itemView.root) {
    val optionIcon: ImageView = itemView.ivPaymentOption
    val title: TextView = itemView.tvTitle
    val description: TextView = itemView.tvDescription
    val helpIcon: AppCompatImageView = itemView.ivHelp
    val rateLayout: ConstraintLayout = itemView.clRate
}
