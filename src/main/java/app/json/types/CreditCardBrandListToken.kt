/*
 * Gives Gson the full generic type ArrayList<CreditCardBrand> for reading JSON arrays.
 */
package app.json.types

import br.com.renvavex.plataformamobc.data.models.CreditCardBrand
import com.google.gson.reflect.TypeToken

@Suppress("unused")
class CreditCardBrandListToken : TypeToken<ArrayList<CreditCardBrand>>()
