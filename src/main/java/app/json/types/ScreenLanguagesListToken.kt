package app.json.types

import D7.a_2
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages

/** Type token for `ArrayList<ScreenLanguages>`. */
@Suppress("unused")
class ScreenLanguagesListToken : a_2<ArrayList<ScreenLanguages?>?>()
