/*
 * Gives Gson the full generic type ArrayList<Ticket> for reading JSON arrays.
 */
package app.json.types

import br.com.renvavex.plataformamobc.data.models.Ticket
import com.google.gson.reflect.TypeToken

@Suppress("unused")
class TicketListToken : TypeToken<ArrayList<Ticket>>()
