/*
 * Wraps a whole CytaDorCardBinding; StationAdapter binds rows through binding directly.
 */
package ui.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CytaDorCardBinding

class ItemViewHolder(
  val adapter: StationAdapter,
  val binding: CytaDorCardBinding
): RecyclerView.ViewHolder(binding.root)
