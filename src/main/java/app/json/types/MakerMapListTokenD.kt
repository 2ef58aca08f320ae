package app.json.types

import com.google.gson.reflect.TypeToken as a_2
import br.com.renvavex.plataformamobc.data.models.MakerMap

/**
 * Type token for `ArrayList<MakerMap>`, the same type as MakerMapListToken.
 */
@Suppress("unused")
class MakerMapListTokenD : a_2<ArrayList<MakerMap>>()
