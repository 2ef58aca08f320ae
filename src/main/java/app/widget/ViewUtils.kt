package app.widget

/** The button state helpers: ui.ViewUtils. */
typealias ViewUtils = ui.ViewUtils
