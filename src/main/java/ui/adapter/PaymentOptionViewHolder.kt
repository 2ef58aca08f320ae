/*
 * Caches the views of a payment option row built from an ItemRateBinding: the same icon, title,
 * description, help icon and rate layout as the payment card row, plus one more text view.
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
 * listener may be null, so callers must null-check it before use.
 */
class PaymentOptionViewHolder(val listener: MultiViewAdapter?, itemView: ItemRateBinding) :
    RecyclerView.ViewHolder(itemView.root) {
    val optionIcon: ImageView = itemView.ivPaymentOption
    val title: TextView = itemView.tvTitle
    val description: TextView = itemView.tvDescription
    val helpIcon: AppCompatImageView = itemView.ivHelp
    val rateLayout: ConstraintLayout = itemView.clRate
    /**
     * Typed as a TextView, not a layout, so callers can set text or clicks on it but cannot add
     * child views.
     */
    val checkButtonLayout: TextView = itemView.tvCzad
}
