package app.json.types

import com.google.gson.reflect.TypeToken as a_2
import br.com.renvavex.plataformamobc.data.models.Country

/**
 * Type token for `ArrayList<Country>`, with non-null list and elements.
 */
@Suppress("unused")
class CountryListToken : a_2<ArrayList<Country>>()
