package app.selbeno

/** The bike request that RequestPresenter2 (kind 10) sends again after a session renewal. */
enum class SelbeNoRequestType { OPEN_GPRS, RELEASE_BIKE }
