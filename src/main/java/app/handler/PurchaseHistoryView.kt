package app.handler

/** The history fragments name RequestPresenter2's history view PurchaseHistoryView. */
typealias PurchaseHistoryView = app.history.HistoryView
