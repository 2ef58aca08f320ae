package app.json.types

import br.com.renvavex.plataformamobc.data.models.Vehicle

/** The extra cards the map's vehicle pager shows after the vehicles: the "add vehicle" card. */
object JsonFactory {

    @JvmStatic
    fun createItems(): List<Vehicle> = listOf(Vehicle().apply { isAddCard = true })
}
