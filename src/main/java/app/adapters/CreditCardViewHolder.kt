package app.adapters

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ScanPanelBinding
import com.google.android.material.card.MaterialCardView

/**
 * Each ScanPanelBinding field is cast to the view type this holder needs. Any mismatch with the
 * views passed in onCreateViewHolder throws ClassCastException when the holder is built.
 */
class CreditCardViewHolder(
    val adapter: CreditCardAdapter,
    itemView: ScanPanelBinding
) : RecyclerView.ViewHolder(itemView.actionButton as MaterialCardView) {

    val brandText: TextView = itemView.titleText
    val cardLabelText: TextView = itemView.subtitleText
    val corporativeText: TextView = itemView.scannerView as TextView
    val flagImage: ImageView = itemView.rootLayout as ImageView
    val numberText: TextView = itemView.panelBinding as TextView
    val passCardView: MaterialCardView = itemView.contentGroup as MaterialCardView
    val removeCardImage: ImageView = itemView.footerGroup as ImageView
    val visaImage: ImageView = itemView.statusView as ImageView
}
