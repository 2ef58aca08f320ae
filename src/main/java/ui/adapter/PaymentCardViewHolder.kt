package ui.adapter

import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.adapters.MultiViewAdapter
import app.ui.binding.ItemPaymentCardBinding

import com.google.android.material.card.MaterialCardView

/**
 * Same fields as PaymentOptionViewHolder, but built from a different binding whose root must be a
 * MaterialCardView. There is no checkButtonLayout.
 */
class PaymentCardViewHolder(val listener: MultiViewAdapter?, itemView: ItemPaymentCardBinding) :
    RecyclerView.ViewHolder(itemView.root as MaterialCardView) {
    val optionIcon: ImageView = itemView.ivPaymentOption as ImageView
    val title: TextView = itemView.tvTitle as TextView
    val description: TextView = itemView.tvDescription as TextView
    val helpIcon: AppCompatImageView = itemView.ivHelp as AppCompatImageView
    val rateLayout: ConstraintLayout = itemView.clRate as ConstraintLayout
}
