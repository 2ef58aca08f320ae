package app.adapters

import br.com.renvavex.plataformamobc.data.models.Purchase

/** A payment history screen: told to open a purchase's receipt, copy its payment code or share it. */
interface PurchaseActionListener {
    fun openPurchaseUrl(purchase: Purchase)
    fun copyPaymentCode(purchase: Purchase)
    fun sharePurchase(purchase: Purchase)
}
