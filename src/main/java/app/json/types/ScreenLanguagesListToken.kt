package app.json.types

import com.google.gson.reflect.TypeToken as a_2
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages

/** Type token for `ArrayList<ScreenLanguages>`. */
@Suppress("unused")
class ScreenLanguagesListToken : a_2<ArrayList<ScreenLanguages?>?>()
