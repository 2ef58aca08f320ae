package fragments

/** The payment sheets' base, as the map purchase screen's sheet imports it: app.base.BaseFragment. */
typealias BaseFragment = app.base.BaseFragment
