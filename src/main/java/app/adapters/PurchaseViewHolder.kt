/*
 * Holds one purchase row of MixedListAdapter and exposes its binding for direct view access.
 */
package app.adapters

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RowViewPurchaseBinding

class PurchaseViewHolder(val adapter: MixedListAdapter, val binding: RowViewPurchaseBinding) : RecyclerView.ViewHolder(binding.root) {

}
