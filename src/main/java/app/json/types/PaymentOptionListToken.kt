package app.json.types

import D7.a_2
import br.com.renvavex.plataformamobc.data.models.PaymentOption

/** Type token for `ArrayList<PaymentOption>`. */
@Suppress("unused")
class PaymentOptionListToken : a_2<ArrayList<PaymentOption?>?>()
