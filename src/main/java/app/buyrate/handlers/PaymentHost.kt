package app.buyrate.handlers

/** A purchase screen that shows the payment confirmation sheet: the sheet's slide confirms the payment. */
interface PaymentHost {
    fun onConfirmPayment()

    /** The sheet's payment time ran out (its countdown dismissed it): the purchase screen closes. */
    fun onTimeExpired() {
        (this as? android.app.Activity)?.finish()
    }
}
