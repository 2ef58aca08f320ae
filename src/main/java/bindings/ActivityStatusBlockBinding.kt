package bindings

/** The status block and senior registration screens' binding: app.ui.widgets.ActivityStatusBlockBinding. */
typealias ActivityStatusBlockBinding = app.ui.widgets.ActivityStatusBlockBinding
