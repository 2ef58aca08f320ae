package app.adapters

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RowViewPurchaseBinding
import com.google.android.material.card.MaterialCardView

/**
 * Exposes the whole binding; its root must be a MaterialCardView.
 */
class PurchaseViewHolder(val adapter: MixedListAdapter, val binding: RowViewPurchaseBinding) : RecyclerView.ViewHolder(binding.root as MaterialCardView) {

}
