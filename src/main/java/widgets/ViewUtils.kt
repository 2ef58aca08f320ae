package widgets

/** The button state helpers: ui.ViewUtils. */
typealias ViewUtils = ui.ViewUtils
