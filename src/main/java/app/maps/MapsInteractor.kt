package app.maps

/**
 * The journey interactor MapFragment hands to RequestPresenter2 (kind 9): the bike release outside
 * the allowed area (ws15) and the journey's end (ws14) pass it to their observers.
 */
class MapsInteractor
