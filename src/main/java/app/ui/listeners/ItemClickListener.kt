package app.ui.listeners

import android.view.View

/** Told which list item the user tapped: the item's view and the element it shows. */
interface ItemClickListener<T> {
    fun onItemClick(view: View, element: T)
}
