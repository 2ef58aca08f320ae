package app.presenter

/** The purchase history presenter (loadHistory, attachView, context): the component's RequestPresenter2 (provideScheduler). */
typealias HistoryPresenter = RequestPresenter2
