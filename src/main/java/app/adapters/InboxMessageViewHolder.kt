/*
 * Wraps one inbox message row of MultiViewAdapter by casting the generic binding's children to
 * concrete widgets, with view3 as the card root; a layout whose children have other types throws
 * ClassCastException when the holder is built.
 */
package app.adapters

import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import app.layouts.ActivityStatusBlockBinding

class InboxMessageViewHolder(val adapter: MultiViewAdapter, itemBinding: ActivityStatusBlockBinding) : RecyclerView.ViewHolder(itemBinding.view3 as MaterialCardView) {

    val dayMonth: TextView = itemBinding.view2 as TextView
    val messageLeft: TextView = itemBinding.view5 as TextView
    val removeButton: ImageButton = itemBinding.view6 as ImageButton
    val inboxMessage: ConstraintLayout = itemBinding.view1 as ConstraintLayout
}
