package fragments

/** The payment sheets' base under the name the card payment sheet imports. */
typealias BaseFragment = app.base.BaseFragment
