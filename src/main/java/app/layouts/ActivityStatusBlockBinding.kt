package app.layouts

/** The shared list item binding: app.ui.widgets.ActivityStatusBlockBinding. */
typealias ActivityStatusBlockBinding = app.ui.widgets.ActivityStatusBlockBinding
