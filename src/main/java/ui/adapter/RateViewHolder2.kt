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
 * and discount views. Every cast must match the layout, or creating the holder throws.
 */
class RateViewHolder2(val listener: MultiViewAdapter?, itemView: ItemRateBinding) :
    RecyclerView.ViewHolder(itemView.root as ConstraintLayout) {
    val priceRate: TextView = itemView.tvPriceRate as TextView
    val description: TextView = itemView.tvDescription as TextView
    val title: TextView = itemView.tvTitle as TextView
    val optionIcon: ImageView = itemView.ivPaymentOption as ImageView
    val rateLayout: ConstraintLayout = itemView.clRate as ConstraintLayout
    val checkButtonLayout: TextView = itemView.tvCzad
    val total: TextView = itemView.tvTotal as TextView
    val discount: TextView = itemView.tvDiscount as TextView
    val helpIcon: AppCompatImageView = itemView.ivHelp as AppCompatImageView
    /**
     * totalLayout is a separate container, so the total block can be shown or hidden apart from
     * rateLayout.
     */
    val totalLayout: ConstraintLayout = itemView.clTotal as ConstraintLayout
}
