/*
 * Reuses a status-block binding as a vehicle row, exposing titleText as plateNumberText and
 * container as layout. Each is cast when the holder is built, so a root that isn't a
 * ConstraintLayout throws ClassCastException.
 */
package app.adapters

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import viewbinding.ActivityStatusBlockBinding

class VehicleListViewHolder(
    val adapter: MultiViewAdapter,
    itemView: ActivityStatusBlockBinding
) : RecyclerView.ViewHolder(itemView.root as ConstraintLayout) {

    val dateText: TextView = itemView.dateText as TextView
    val layout: ConstraintLayout = itemView.container as ConstraintLayout
    val plateNumberText: TextView = itemView.titleText as TextView
}
