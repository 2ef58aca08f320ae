package app.adapters

import br.com.renvavex.plataformamobc.data.models.CreditCard

/** The screen that lists saved cards: hears a tap on a card's remove icon or on the card. */
interface CreditCardItemListener {
    fun showRemoveCardDialog(creditCard: CreditCard)

    fun showPaymentMethodDialog(creditCard: CreditCard)
}
