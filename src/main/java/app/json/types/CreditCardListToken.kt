package app.json.types

import com.google.gson.reflect.TypeToken as a_2
import br.com.renvavex.plataformamobc.data.models.CreditCard

/**
 * Type token for `ArrayList<CreditCard>`, with non-null list and elements.
 */
@Suppress("unused")
class CreditCardListToken : a_2<ArrayList<CreditCard>>()
