package app.json.types

import com.google.gson.reflect.TypeToken as a_2
import br.com.renvavex.plataformamobc.data.models.PaymentOption

/** Type token for `ArrayList<PaymentOption>`. */
@Suppress("unused")
class PaymentOptionListToken : a_2<ArrayList<PaymentOption?>?>()
