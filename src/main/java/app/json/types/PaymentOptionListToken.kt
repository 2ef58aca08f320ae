package app.json.types

import br.com.renvavex.plataformamobc.data.models.PaymentOption
import com.google.gson.reflect.TypeToken

/** Type token for `ArrayList<PaymentOption>`. */
@Suppress("unused")
class PaymentOptionListToken : TypeToken<ArrayList<PaymentOption?>?>()
