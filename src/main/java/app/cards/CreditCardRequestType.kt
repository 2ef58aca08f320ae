package app.cards

/** The card request that RequestPresenter2 (kind 3) sends again after a session renewal. */
enum class CreditCardRequestType { ADD_CARD, DELETE_CARD }
