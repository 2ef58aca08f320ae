/*
 * Gives Gson the full generic type ArrayList<Country> for reading JSON arrays.
 */
package app.json.types

import br.com.renvavex.plataformamobc.data.models.Country
import com.google.gson.reflect.TypeToken

@Suppress("unused")
class CountryListToken : TypeToken<ArrayList<Country>>()
