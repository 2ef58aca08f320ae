/*
 * Gives Gson the full generic type ArrayList<MakerMap> for reading JSON arrays.
 */
package app.json.types

import br.com.renvavex.plataformamobc.data.models.MakerMap
import com.google.gson.reflect.TypeToken

@Suppress("unused")
class MakerMapListToken : TypeToken<ArrayList<MakerMap>>()
