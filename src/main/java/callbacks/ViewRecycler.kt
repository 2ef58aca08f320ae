package callbacks

/** The payment screens' marker under the name these screens import. */
typealias ViewRecycler = app.ui.recycler.ViewRecycler
