/*
 * Gives Gson the full generic type ArrayList<HeatMap> for reading JSON arrays.
 */
package app.json.types

import br.com.renvavex.plataformamobc.data.models.HeatMap
import com.google.gson.reflect.TypeToken

@Suppress("unused")
class HeatMapListToken : TypeToken<ArrayList<HeatMap>>()
