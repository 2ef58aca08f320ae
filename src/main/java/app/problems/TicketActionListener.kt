package app.problems

/** A bike screen that can send the user on to the passes screen once a booking or release is done. */
interface TicketActionListener {
    fun openTicketsTab()
}
