package app.json.types

import com.google.gson.reflect.TypeToken as a_2
import br.com.renvavex.plataformamobc.data.models.HeatMap

/**
 * Type token for `ArrayList<HeatMap>`, with non-null list and elements.
 */
@Suppress("unused")
class HeatMapListToken : a_2<ArrayList<HeatMap>>()
