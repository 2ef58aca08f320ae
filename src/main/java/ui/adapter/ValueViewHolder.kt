/*
 * Holds a status block row; the root is cast to ContentFrameLayout and tvValueTag to TextView, so
 * other types throw ClassCastException at construction.
 */
package ui.adapter

import android.widget.TextView
import androidx.appcompat.widget.ContentFrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapters.MultiViewAdapter
import app.ui.widgets.ActivityStatusBlockBinding

class ValueViewHolder(val owner: MultiViewAdapter, val binding: ActivityStatusBlockBinding) :
  RecyclerView.ViewHolder(binding.root as ContentFrameLayout) {

  val valueTag: TextView = binding.tvValueTag as TextView
}
