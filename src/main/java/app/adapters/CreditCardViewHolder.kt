/*
 * Gives CreditCardAdapter a direct field for each child view of a row, each copied once from the
 * binding when the holder is built. It also keeps the adapter that created it, whose editable flag
 * onBindViewHolder reads through this holder.
 */
package app.adapters

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemCreditCardBinding
import com.google.android.material.card.MaterialCardView

/**
 * Holds the views of a saved credit card row.
 */
class CreditCardViewHolder(
    val adapter: CreditCardAdapter,
    itemView: ItemCreditCardBinding
) : RecyclerView.ViewHolder(itemView.root) {

    val brandText: TextView = itemView.tvCardBrand
    val cardLabelText: TextView = itemView.tvCardLabel
    val corporativeText: TextView = itemView.tvCorporative
    val flagImage: ImageView = itemView.ivFlag
    val numberText: TextView = itemView.tvNumberCard
    val passCardView: MaterialCardView = itemView.cvCard
    val removeCardImage: ImageView = itemView.ivRemoveCard
    val visaImage: ImageView = itemView.ivVisa
}
