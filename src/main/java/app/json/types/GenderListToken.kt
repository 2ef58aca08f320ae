package app.json.types

import com.google.gson.reflect.TypeToken as a_2
import br.com.renvavex.plataformamobc.data.models.Gender

/**
 * Type token for `List<Gender>`, a plain List rather than ArrayList.
 */
@Suppress("unused")
class GenderListToken : a_2<List<Gender>>()
