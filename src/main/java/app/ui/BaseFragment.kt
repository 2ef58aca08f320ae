package app.ui

/** The payment sheets' base under the name the code countdown imports. */
typealias BaseFragment = app.base.BaseFragment
