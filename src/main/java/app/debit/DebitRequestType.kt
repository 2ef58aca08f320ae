package app.debit

/** The debit request that RequestPresenter2 (kind 13) sends again after a session renewal. */
enum class DebitRequestType { DEBITO, DEBITO_URL, DEBITO_BIKE }
