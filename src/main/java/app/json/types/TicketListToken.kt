package app.json.types

import com.google.gson.reflect.TypeToken as a_2
import br.com.renvavex.plataformamobc.data.models.Ticket

/**
 * Type token for `ArrayList<Ticket>`, with non-null list and elements.
 */
@Suppress("unused")
class TicketListToken : a_2<ArrayList<Ticket>>()
