package app.tickets

/** The ticket request that RequestPresenter2 (kind 12) sends again after a session renewal. */
enum class TicketRequestType { GET_TICKETS, GET_TICKETS_STATION, BOOK_BIKE, NEW_BOOK_BIKE, CANCEL_BOOK, CANCEL_TICKET, RELEASE_STATION, NEW_RELEASE_STATION }
