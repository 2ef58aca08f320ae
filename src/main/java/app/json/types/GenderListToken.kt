/*
 * Gives Gson the full generic type List<Gender> for reading JSON arrays.
 */
package app.json.types

import br.com.renvavex.plataformamobc.data.models.Gender
import com.google.gson.reflect.TypeToken

@Suppress("unused")
class GenderListToken : TypeToken<List<Gender>>()
