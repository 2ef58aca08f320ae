package ui.adapter

import app.ui.listeners.ItemClickListener

/** Told which rate row the user tapped: the list adapters' item click listener over rates. */
typealias RateClickListener<T> = ItemClickListener<T>
