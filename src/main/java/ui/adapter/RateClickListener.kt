package ui.adapter

import android.view.View

/** A screen told which rate (pass plan) row was tapped. */
interface RateClickListener<T> {
    fun onItemClick(view: View, item: T)
}
