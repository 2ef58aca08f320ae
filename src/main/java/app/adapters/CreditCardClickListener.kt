package app.adapters

import android.view.View
import br.com.renvavex.plataformamobc.data.models.CreditCard

/**
 * A tap on a saved card's row: mode 0 (the remove icon) asks the screen to confirm removing
 * [card], any other mode (the card) offers it as the payment method.
 */
class CreditCardClickListener(
    private val adapter: CreditCardAdapter,
    private val card: CreditCard,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (mode == 0) {
            adapter.onClickOpenDialog.showRemoveCardDialog(card)
        } else {
            adapter.onClickOpenDialog.showPaymentMethodDialog(card)
        }
    }
}
