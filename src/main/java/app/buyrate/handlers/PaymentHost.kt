package app.buyrate.handlers

/** A purchase screen that shows the payment confirmation sheet: the sheet's slide confirms the payment. */
interface PaymentHost {
    fun onConfirmPayment()
}
