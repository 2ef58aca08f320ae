/*
 * Keeps the adapter and row binding that CountryAdapter reads back when binding.
 */
package ui.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.VehicleItemBinding

class CountryViewHolder(
    val adapter: CountryAdapter,
    val binding: VehicleItemBinding
) :
    RecyclerView.ViewHolder(binding.root) {

}
