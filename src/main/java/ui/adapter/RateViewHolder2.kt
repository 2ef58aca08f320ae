/*
 * Caches the views of a rate row from an ItemRateBinding. On top of the payment option row's views
 * it adds price, total and discount text views and a total layout, and keeps the adapter as an
 * optional listener.
 */
package ui.adapter

import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.adapters.MultiViewAdapter
import app.ui.binding.ItemRateBinding

/**
 * Built from the same CpfBinding as PaymentOptionViewHolder, but it also needs the price, total
 * and discount views.
 */
class RateViewHolder2(val listener: MultiViewAdapter?, itemView: ItemRateBinding) :
    RecyclerView.ViewHolder(itemView.root) {
    val priceRate: TextView = itemView.tvPriceRate
    val description: TextView = itemView.tvDescription
    val title: TextView = itemView.tvTitle
    val optionIcon: ImageView = itemView.ivPaymentOption
    val rateLayout: ConstraintLayout = itemView.clRate
    /**
     * The same tvCzad view as in PaymentOptionViewHolder, also typed as a TextView.
     */
    val checkButtonLayout: TextView = itemView.tvCzad
    val total: TextView = itemView.tvTotal
    val discount: TextView = itemView.tvDiscount
    val helpIcon: AppCompatImageView = itemView.ivHelp
    /**
     * A ConstraintLayout rather than a text view, so it is handled as a container.
     */
    val totalLayout: ConstraintLayout = itemView.clTotal
}
