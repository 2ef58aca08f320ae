package app.json.types

import br.com.renvavex.plataformamobc.data.models.WelroFen
import com.google.gson.reflect.TypeToken

/**
 * Type token for `ArrayList<WelroFen>`, with non-null list and elements.
 */
@Suppress("unused")
class WelroFenListToken : TypeToken<ArrayList<WelroFen>>()
