package views

/** RequestPresenter reads the screen it drives, an activity, as BaseView. */
typealias BaseView = app.base.BaseActivity
