package ticketrequest

/** The ticket request kinds, as the presenter's executeTicketRequest takes them. */
typealias TicketAction = app.tickets.TicketRequestType
