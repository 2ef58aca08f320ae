package app.json.types

import com.google.gson.reflect.TypeToken as a_2
import br.com.renvavex.plataformamobc.data.models.Vehicle

/**
 * Type token for `ArrayList<Vehicle>`, with non-null list and elements.
 */
@Suppress("unused")
class VehicleListToken : a_2<ArrayList<Vehicle>>()
