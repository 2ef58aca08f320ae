package ui.adapter

import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.adapters.MultiViewAdapter
import app.ui.binding.ItemRateBinding

/**
 * The root must be a ConstraintLayout or construction throws. listener may be null, so callers
 * must null-check it before use.
 */
class PaymentOptionViewHolder(val listener: MultiViewAdapter?, itemView: ItemRateBinding) :
    RecyclerView.ViewHolder(itemView.root as ConstraintLayout) {
    val optionIcon: ImageView = itemView.ivPaymentOption as ImageView
    val title: TextView = itemView.tvTitle as TextView
    val description: TextView = itemView.tvDescription as TextView
    val helpIcon: AppCompatImageView = itemView.ivHelp as AppCompatImageView
    val rateLayout: ConstraintLayout = itemView.clRate as ConstraintLayout
    /**
     * checkButtonLayout holds a TextView, not a layout, taken straight from the binding without a
     * cast.
     */
    val checkButtonLayout: TextView = itemView.tvCzad
}
