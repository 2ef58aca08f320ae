package app.json.types

import com.google.gson.reflect.TypeToken as a_2
import br.com.renvavex.plataformamobc.data.models.CreditCardBrand

/**
 * Type token for `ArrayList<CreditCardBrand>`, with non-null list and elements.
 */
@Suppress("unused")
class CreditCardBrandListToken : a_2<ArrayList<CreditCardBrand>>()
