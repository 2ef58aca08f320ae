package app.json.types

import com.google.gson.reflect.TypeToken as a_2
import br.com.renvavex.plataformamobc.data.models.MakerMap

/**
 * Type token for `ArrayList<MakerMap>`, with non-null list and elements.
 */
@Suppress("unused")
class MakerMapListToken : a_2<ArrayList<MakerMap>>()
