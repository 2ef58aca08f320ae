package app.json.types

import com.google.gson.reflect.TypeToken as a_2
import br.com.renvavex.plataformamobc.data.models.WelroFen

/**
 * Type token for `ArrayList<WelroFen>`, with non-null list and elements.
 */
@Suppress("unused")
class WelroFenListToken : a_2<ArrayList<WelroFen>>()
