/*
 * Wraps one payment option row of MultiViewAdapter: view1 is the root, and the other generic
 * children are cast to icon, title, subtitle, badge and option container, so a layout with
 * different child types fails with ClassCastException at construction.
 */
package app.adapters

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.layouts.ActivityStatusBlockBinding

class PaymentOptionViewHolder(val adapter: MultiViewAdapter, itemBinding: ActivityStatusBlockBinding) : RecyclerView.ViewHolder(itemBinding.view1 as ConstraintLayout) {

    val optionIcon: AppCompatImageView = itemBinding.view6 as AppCompatImageView
    val title: TextView = itemBinding.view4 as TextView
    val subtitle: TextView = itemBinding.view5 as TextView
    val badge: TextView = itemBinding.view2 as TextView
    val option: ConstraintLayout = itemBinding.view3 as ConstraintLayout
}
