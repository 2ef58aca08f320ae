package app.json.types

import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import com.google.gson.reflect.TypeToken

/** Type token for `ArrayList<ScreenLanguages>`. */
@Suppress("unused")
class ScreenLanguagesListToken : TypeToken<ArrayList<ScreenLanguages?>?>()
