package ui.adapter

import br.com.renvavex.plataformamobc.data.models.PaymentOption

/** Told which payment option row of a MultiViewAdapter the user tapped. */
interface PaymentOptionListener {
    fun onPaymentOptionClick(position: Int, paymentOption: PaymentOption)
}
