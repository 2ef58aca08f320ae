package app.history

/**
 * The history call RequestPresenter2.loadHistory sends; it picks the call by ordinal, so the order
 * stands: station purchases, activations, purchases, rating, bike station usage.
 */
enum class HistoryRequestType { STATION_PURCHASE, HISTORY, HISTORIC_PURCHASE, INSERT_RATING, BIKE_STATION_USAGE }
