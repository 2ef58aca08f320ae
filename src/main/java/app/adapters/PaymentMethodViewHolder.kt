/*
 * Wraps one payment method row of MultiViewAdapter, casting the generic binding's children to
 * typed icon, title, badge and option views with view1 as root; other child types throw
 * ClassCastException.
 */
package app.adapters

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.layouts.ActivityStatusBlockBinding

class PaymentMethodViewHolder(val adapter: MultiViewAdapter, itemBinding: ActivityStatusBlockBinding) : RecyclerView.ViewHolder(itemBinding.view1 as LinearLayout) {

    val icon: ImageView = itemBinding.view4 as ImageView
    val title: TextView = itemBinding.view5 as TextView
    val badge: TextView = itemBinding.view2 as TextView
    val option: LinearLayout = itemBinding.view3 as LinearLayout
}
