/*
 * Gives Gson the full generic type ArrayList<Vehicle> for reading JSON arrays.
 */
package app.json.types

import br.com.renvavex.plataformamobc.data.models.Vehicle
import com.google.gson.reflect.TypeToken

@Suppress("unused")
class VehicleListToken : TypeToken<ArrayList<Vehicle>>()
