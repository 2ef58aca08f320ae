package app.problems

import br.com.renvavex.plataformamobc.ui.fragments.ticket.DialogActionListener

/**
 * A bike screen that can send the user on to the passes screen once a booking or release is done:
 * the loading dialog's action button (ClickDispatcher kind 20) does.
 */
interface TicketActionListener : DialogActionListener {
    fun openTicketsTab()

    override fun onDialogAction() = openTicketsTab()
}
