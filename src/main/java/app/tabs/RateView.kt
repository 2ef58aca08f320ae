package app.tabs

/** RateCallback and the rate screens name RequestPresenter2's rates view RateView. */
typealias RateView = app.rates.RatesView
