package app.ui.recycler

/** Marks a payment screen that hosts the payment option and irregularity lists. */
interface ViewRecycler
