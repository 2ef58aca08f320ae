/*
 * Gives Gson the full generic type ArrayList<CreditCard> for reading JSON arrays.
 */
package app.json.types

import br.com.renvavex.plataformamobc.data.models.CreditCard
import com.google.gson.reflect.TypeToken

@Suppress("unused")
class CreditCardListToken : TypeToken<ArrayList<CreditCard>>()
